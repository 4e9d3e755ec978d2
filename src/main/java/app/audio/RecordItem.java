/*
 * Plain holder for one recorded file's name, creation date, duration and selection flag;
 * displayName and status are only initialized here.
 */
package app.audio;

public class RecordItem
{
    public String fileName = "";
    public String createdDate = "";
    public String displayName = "";
    public String duration = "";
    public boolean selected = false;
    public int status = 0;

    public  RecordItem(String fName,String createdDate,String duration){
        this.fileName = fName;
        this.createdDate = createdDate;
        this.duration = duration;
        this.selected = false;
        this.status = 0;
    }
}

/*
 * Holds one catalog row that RecordDbHelper.parseRecord fills from a feed line, with public fields
 * named after the rs_tb columns.
 */
package app.audio;

public class RecordEntry {

    public String rsid;
    public int rsg;
    public String rsenc;
    public String rsn;
    public String rsrm;
    public int rsbr;
    public String g1;
    public String g2;
    public String g3;
    public String l1;
    public String l2;
    public String l3;
    public String c1;
    public int rsbs;
    public String rsu;
    public int rsLevel;

    public String rsCode;
    public boolean favorite;

    /**
     * rsrm_ is stored in rsCode, so rsrm stays null until parseRecord sets it; favorite always
     * starts false.
     */
    public RecordEntry(String rsid_, int rsg_, String rsn_,
                       String rsrm_, String rsu_, int rsbr_, String rsf_, String rsenc_,
                       int rsbs_, int rsLevel_, boolean isFavorite, int rsgg_) {
        this.rsid = rsid_;
        this.rsg = rsg_;
        this.rsn = rsn_;
        this.rsCode = rsrm_;
        this.rsu = rsu_;
        this.rsbr = rsbr_;
        this.rsenc = rsenc_;
        this.rsbs = rsbs_;
        this.favorite = false;
        this.rsLevel = rsLevel_;
    }
}

/*
 * Builds the ad request URL for one ad unit. It starts the URL at the given host with path /m/pos
 * and appends query parameters: the unit id, a fixed version of 1, the SDK version, the device
 * maker, model and product, and the app version. Between these it calls the inherited helpers b, c
 * and a. Call withAdUnitId before generateUrlString, because the id is read there; withAdUnitId
 * returns the generator so the two calls can chain.
 */
package app.ads;

import android.content.Context;

import com.mopub.common.BaseUrlGenerator;
import com.mopub.common.ClientMetadata;

public class AdRequestUrlGenerator extends BaseUrlGenerator {
    public final Context context;
    public String adUnitId;

    public AdRequestUrlGenerator(Context context) {
        this.context = context;
    }

    public AdRequestUrlGenerator withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    @Override
    public String generateUrlString(String serverHostname) {
        initUrlString(serverHostname, "/m/pos");
        addParam("id", adUnitId);
        addParam("v", "1");

        ClientMetadata clientMetadata = ClientMetadata.getInstance(context);
        addParam("nv", clientMetadata.getSdkVersion());

        b();
        c();

        setDeviceInfo(clientMetadata.getDeviceManufacturer(), clientMetadata.getDeviceModel(),
                clientMetadata.getDeviceProduct());

        addParam("av", clientMetadata.getAppVersion());

        a();
        return getFinalUrlString();
    }
}

/*
 * Retrofit endpoints relative to the base URL; each posts the package name as a form field named
 * packageName and returns the raw body as a String, which needs the scalars converter MainPage
 * installs.
 */
package peldaria.glitchvideo.photoeditor.MyAdvertise;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Keep
public interface ServicesAppIds {

    @FormUrlEncoded
        @POST("Adresponse/JoinEditor/glitchvideffct.json")
    Call<String> getAppsIds(
            @Field("packageName") String packageCode
    );

    @FormUrlEncoded
    @POST("devapi/SaveAppCount.php")
    Call<String> appCountDown(
            @Field("packageName") String packageName
    );

    @FormUrlEncoded
    @POST("devapi/GetAppGrid.php")
    Call<String> getLocalApps(
            @Field("packageName") String packageName
    );
}

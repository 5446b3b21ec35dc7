/*
 * Retrofit interface for the sticker and photo-frame list requests; each relative GET path sends
 * the locale as a query parameter and returns a Call wrapping NetResponse<Data>.
 */
package com.selravik.grid.picture.collage.frame;

import com.selravik.grid.picture.collage.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

    @GET("APP_DG/APP/PhotoEditor/Sticker/GridPictureCollage_ExampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String locale);


    @GET("APP_DG/APP/PhotoEditor/Frames/GridPictureCollage_ExampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String locale);
}

/*
 * Drives the welcome screen's advertising. getAppAds fetches the current ad description, and
 * downAdsPics downloads the listed pictures. Each picture is re-encoded as a PNG under external
 * storage, and its saved path is recorded in the ads picture table together with the ads version.
 * mSubscription holds the getAppAds request so detachView can cancel it.
 */
package com.ralralor.hdtpro.mvp.presenter.presenterImpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralralor.hdtpro.dao.AdsPicDao;
import com.ralralor.hdtpro.mvp.base.MvpBasePresenter;
import com.ralralor.hdtpro.mvp.module.AppAdsInfo;
import com.ralralor.hdtpro.mvp.module.db.AdsPicItem;
import com.ralralor.hdtpro.mvp.presenter.ipresenter.IWelcomeViewPresenter;
import com.ralralor.hdtpro.mvp.view.views.WelcomeView;
import com.ralralor.hdtpro.util.CalendarUtil;
import com.ralralor.hdtpro.util.FileUtils;
import com.ralralor.hdtpro.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public class WelcomeViewPresenterImpl extends MvpBasePresenter<WelcomeView> implements IWelcomeViewPresenter {
	Subscription mSubscription;
	@Override
	public void detachView(boolean retainInstance) {
		if(mSubscription!=null){
			mSubscription.unsubscribe();
			mSubscription=null;
		}
		super.detachView(retainInstance);
	}

	@Override
	public void getAppAds() {
		// Shows no loading indicator, so neither the success path nor the error path dismisses
		// one.
		mSubscription= application.getHttpService().getAppAds()
				.subscribeOn(application.defaultSubscribeScheduler())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<JsonObject, Boolean>() {
					@Override
					public Boolean call(JsonObject jsonObject) {
						LogUtil.e("appAdsInfo:"+jsonObject.toString());
						LogUtil.e("endGetAppAdsTime:"+CalendarUtil.calendar2String3(Calendar.getInstance()));
						// An "Error" status is reported to the view with the server's Message;
						// only "Success" responses reach onNext.
						if((jsonObject.get("Statues").getAsString().equals("Error"))&&isViewAttached()){
							getView().onGetAppAdsError(jsonObject.get("Message").getAsString());
						}
						return (jsonObject.get("Statues").getAsString().equals("Success"));
					}
				}).subscribe(new Subscriber<JsonObject>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						if(isViewAttached()){
							getView().onGetAppAdsError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(JsonObject jsonObject) {
						// Data holds a single object here, parsed into one AppAdsInfo rather than
						// a list.
						AppAdsInfo adsInfo=gson.fromJson(jsonObject.get("Data"),
								new TypeToken<AppAdsInfo>() {
								}.getType());
						if(isViewAttached()){
							getView().onGetAppAdsSuccess(adsInfo);
						}
					}
				});
	}

	@Override
	public void downAdsPics(List<AppAdsInfo.PiclistEntity> piclist,final int adsVersion) {
		if(isViewAttached())
			getView().showLoading();

		// The DAO is final so the zip function below can use it to record each saved picture.
		final AdsPicDao adsPicDao=new AdsPicDao(application.getApplicationContext());
		List<Observable<ResponseBody>> downPicObservableList=new ArrayList<>();
		// One download Observable is made per picture, in piclist order, by joining a fixed host
		// prefix with each image path.
		for(int i=0;i<piclist.size();i++){//根据需要下载的图片url来创建Observable集合
			downPicObservableList.add(application.getFileService().getFile("http://images.example"+piclist.get(i).getImgpath()));
		}

		//将下载图片的Observable集合通过zip操作符执行，返回值为一个存放File的集合
		Observable.zip(downPicObservableList, new FuncN<List<File>>() {
			@Override
			public List<File> call(Object... args) {
				List<File> picFile=new ArrayList<>();
				for(int i=0;i<args.length;i++){
					// The directory check runs before each save, so the target folder exists even
					// for the first picture.
					checkFilDirExist();//检测保存文件夹是否存在
					// File names follow ads_<version>_<index>.png; for example, version 3 with two
					// pictures gives ads_3_0.png and ads_3_1.png.
					File file=savePicToFile("ads_"+adsVersion+"_"+i+".png",(ResponseBody) args[i]);//将图片从ResponsebBody中解析到文件
					picFile.add(file);
					//创建广告存放实体类
					adsPicDao.add(new AdsPicItem(adsVersion,file.getAbsolutePath()));
				}
				return  picFile;
			}
		}).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<File>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						if(isViewAttached()){
							getView().dismissLoading();
							getView().onDownPicsError("服务器获取数据失败");
						}
					}

					@Override
					public void onNext(List<File> mFiles) {
						if(isViewAttached()){
							getView().dismissLoading();
							getView().onDownPicSuccess(mFiles);
						}
					}
				});
	}


	/**
	 * 将从网络上下载的图片文件解析成文件
	 * @param fileName 解析文件的文件名，文件的绝对路径为 Environment.getExternalStorageDirectory()/HDT/IMG/fileName
	 * @param responseBody 从网络上下载的数据流
	 * @return 一个File文件
     */
	public File savePicToFile(String fileName, ResponseBody responseBody){
		// The target lives in the HDT/IMG folder under external storage, matching the folders
		// checkFilDirExist prepares.
		File file= FileUtils.createFile(Environment.getExternalStorageDirectory()+"/HDT/IMG",fileName);
		Bitmap.CompressFormat format=Bitmap.CompressFormat.PNG;
		// PNG is lossless, so Bitmap.compress ignores the quality value for this format.
		int quality=70;
		OutputStream stream=null;
		try{
			// The whole body is read into memory, and the number of bytes read is used as the
			// decode length.
			byte[] bytes=responseBody.bytes();
			Bitmap bmp=BitmapFactory.decodeByteArray(bytes,0,bytes.length);
			// decodeByteArray returns null when the bytes are not a decodable image, and that case
			// is turned into an IOException.
			if(bmp==null){
				throw new IOException("cannot decode picture "+fileName);
			}

			stream=new FileOutputStream(file);
			boolean written=bmp.compress(format,quality,stream);
			// The stream is closed before the write result is checked, so the file is released on
			// the failure branch too.
			stream.close();
			if(!written){
				throw new IOException("cannot write picture "+fileName);
			}
		}catch (IOException e){
			e.printStackTrace();
			// The error is rethrown unchecked because the zip function cannot throw checked
			// exceptions; it ends the download and surfaces in the subscriber's onError.
			throw new RuntimeException(e);
		}
		return file;
	}

	/**
	 * 检测图片保存的文件夹是否建立
	 * 若没有创建需要的文件夹将会创建
	 */
	public void checkFilDirExist(){
		// The parent folder is created before the child, since /HDT/IMG sits inside /HDT.
		if(!FileUtils.checkFileExists("/HDT")){
			FileUtils.createDirectory("/HDT");
		}

		if(!FileUtils.checkFileExists("/HDT/IMG")){
			FileUtils.createDirectory("/HDT/IMG");
		}
	}

}

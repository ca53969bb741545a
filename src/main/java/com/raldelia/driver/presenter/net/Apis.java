/*
 * Declares every server call as a Retrofit method. Each @POST path is relative to the base URL
 * from RetrofitHelper, and each call returns a cold Flowable that sends the request only when
 * subscribed. The generic return type decides how a caller reads the reply: HttpResponse<X> suits
 * ResultSubscriber (data) or ResultListSubscriber (datas, with the same X as element type), while
 * a bare bean carries its own code for the caller to check. With the RxJava2 adapter, a non-2xx
 * HTTP status arrives in onError as retrofit2 HttpException, which ResultSubscriber.errorMessage
 * turns into a status text.
 */
package com.raldelia.driver.presenter.net;

import com.raldelia.driver.bean.AcceptBean;
import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.bean.BannerBean;
import com.raldelia.driver.bean.BannerBeans;
import com.raldelia.driver.bean.BaoDanBean;
import com.raldelia.driver.bean.BlacklistBean;
import com.raldelia.driver.bean.CalcMoneyBean;
import com.raldelia.driver.bean.CaptchaBean;
import com.raldelia.driver.bean.CarDataBean;
import com.raldelia.driver.bean.DVCBean;
import com.raldelia.driver.bean.DriverBean;
import com.raldelia.driver.bean.DriverInfo;
import com.raldelia.driver.bean.FeeCalcBean;
import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeCreateBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.bean.GaoDeKey;
import com.raldelia.driver.bean.IDCBean;
import com.raldelia.driver.bean.JiaMengBean;
import com.raldelia.driver.bean.LineConfigBean;
import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.LoginActivityBean;
import com.raldelia.driver.bean.MyMoneyBean;
import com.raldelia.driver.bean.NotifyAddressDetailBean;
import com.raldelia.driver.bean.NotifyMessage;
import com.raldelia.driver.bean.OrderArriveBean;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.OrderListBean;
import com.raldelia.driver.bean.OrderRuningBean;
import com.raldelia.driver.bean.RecommendAddressBean;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.SKBBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.SuccessRouteBean;
import com.raldelia.driver.bean.TixianBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.bean.TuiJianStationBean;
import com.raldelia.driver.bean.UploadIDCBean;
import com.raldelia.driver.bean.UserInfoBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.WaitingListBean;
import com.raldelia.driver.bean.ZXListBean;
import com.raldelia.driver.bean.ZhiFuBean;

import java.util.HashMap;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 服务器接口：每个接口 POST 到 api/接口名，参数为表单（上传图片为 multipart）。
 * 返回 HttpResponse 的由 ResultSubscriber / ResultListSubscriber 解析，其余返回带 code 的完整实体，由调用方自己判断 code。
 */
public interface Apis {

    /**
     * addJHRoute and addZYRoute post to different paths but both put a SuccessRouteBean in data,
     * so one ResultSubscriber<SuccessRouteBean> subclass can handle either reply.
     */
    @FormUrlEncoded
    @POST("api/addJHRoute")
    Flowable<HttpResponse<SuccessRouteBean>> addJHRoute(@FieldMap HashMap<String, String> map);

    /**
     * With HttpResponse<String>, data is read as a string. A ResultSubscriber<String> receives it
     * in onAnalysisNext, or null when the reply has no data field.
     */
    @FormUrlEncoded
    @POST("api/addJiaMeng")
    Flowable<HttpResponse<String>> addJiaMeng(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/addZYRoute")
    Flowable<HttpResponse<SuccessRouteBean>> addZYRoute(@FieldMap HashMap<String, String> map);

    /**
     * Just another form call under the current base URL. Where requests go is decided only by
     * RetrofitHelper.getBaseUrl, which reads a system property.
     */
    @FormUrlEncoded
    @POST("api/baseUrl")
    Flowable<HttpResponse<String>> baseUrl(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/captcha")
    Flowable<HttpResponse<CaptchaBean>> captcha(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/clearNotifyMessage")
    Flowable<HttpResponse<String>> clearNotifyMessage(@FieldMap HashMap<String, String> map);

    /**
     * The reply is a bare FeeCalcBean, so Gson maps the whole body onto the bean and
     * ResultSubscriber cannot unwrap it. The caller checks the code itself.
     */
    @FormUrlEncoded
    @POST("api/feeCalc")
    Flowable<FeeCalcBean> feeCalc(@FieldMap HashMap<String, String> map);

    /**
     * Unlike feeCalc, feeDelete, feeList and feeClose, feeCreate is wrapped in HttpResponse, so
     * its result arrives through data.
     */
    @FormUrlEncoded
    @POST("api/feeCreate")
    Flowable<HttpResponse<FeeCreateBean>> feeCreate(@FieldMap HashMap<String, String> map);

    /**
     * PayFragmentPresenter.getFeeDelete consumes this call, treating code 0 as success and 19 or
     * 20 as a lost login.
     */
    @FormUrlEncoded
    @POST("api/feeDelete")
    Flowable<FeeDelete> feeDelete(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getAMapKey")
    Flowable<HttpResponse<GaoDeKey>> getAMapKey(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getActionGrab")
    Flowable<HttpResponse<ActionGrabBean>> getActionGrab(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getAds")
    Flowable<HttpResponse<BannerBeans>> getAds(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getBanner")
    Flowable<HttpResponse<BannerBean>> getBanner(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getBaoDanData")
    Flowable<HttpResponse<BaoDanBean>> getBaoDanData(@FieldMap HashMap<String, String> map);

    /**
     * Another bare-bean reply, like getLineInvite, getMeMoneyList, getTixianList, getZXlist and
     * orderList below, so each caller does its own code check.
     */
    @FormUrlEncoded
    @POST("api/getBlacklist")
    Flowable<BlacklistBean> getBlacklist(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getCalcMoney")
    Flowable<HttpResponse<CalcMoneyBean>> getCalcMoney(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getCarData")
    Flowable<HttpResponse<CarDataBean>> getCarData(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getDirverDVC")
    Flowable<HttpResponse<DVCBean>> getDirverDVC(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getDriverInfo")
    Flowable<HttpResponse<DriverInfo>> getDriverInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getDriverList")
    Flowable<HttpResponse<DriverBean>> getDriverList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getIDC")
    Flowable<HttpResponse<IDCBean>> getIDC(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getJiaMengInfo")
    Flowable<HttpResponse<JiaMengBean>> getJiaMengInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getLineConfig")
    Flowable<HttpResponse<LineConfigBean>> getLineConfig(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getLineConfig2")
    Flowable<HttpResponse<LineConfigBean2>> getLineConfig2(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getLineCreate")
    Flowable<HttpResponse<SuccessBean>> getLineCreate(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getLineInvite")
    Flowable<LineInviteBean> getLineInvite(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getMeMoneyList")
    Flowable<MyMoneyBean> getMeMoneyList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getNotifyMessage")
    Flowable<HttpResponse<NotifyMessage>> getNotifyMessage(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getOrderDetail")
    Flowable<HttpResponse<OrderDetailBean>> getOrderDetail(@FieldMap HashMap<String, String> map);

    /**
     * getOrderList wraps a RoutePuserBean in HttpResponse, while orderList further down replies
     * with a bare OrderListBean. These are two paths with different reply shapes.
     */
    @FormUrlEncoded
    @POST("api/getOrderList")
    Flowable<HttpResponse<RoutePuserBean>> getOrderList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getOrderRuning")
    Flowable<HttpResponse<OrderRuningBean>> getOrderRuning(@FieldMap HashMap<String, String> map);

    /**
     * getPay, getPayQr and submitSrvfeeMoney all deliver a ZhiFuBean in data, so one result
     * handler type fits all three.
     */
    @FormUrlEncoded
    @POST("api/getPay")
    Flowable<HttpResponse<ZhiFuBean>> getPay(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getPayQr")
    Flowable<HttpResponse<ZhiFuBean>> getPayQr(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getRecommendAddress")
    Flowable<HttpResponse<RecommendAddressBean>> getRecommendAddress(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getRouteRuningList")
    Flowable<HttpResponse<RouteRuningListBean>> getRouteRuningList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getSKB")
    Flowable<HttpResponse<SKBBean>> getSKB(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getStationDetail")
    Flowable<HttpResponse<TuiJianStationBean>> getStationDetail(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getTixianList")
    Flowable<TixianBean> getTixianList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getUserInfo")
    Flowable<HttpResponse<UserInfoBean>> getUserInfo(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getVmob")
    Flowable<HttpResponse<VmobBean>> getVmob(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getWaitingList")
    Flowable<HttpResponse<WaitingListBean>> getWaitingList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/getZXlist")
    Flowable<ZXListBean> getZXlist(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/modifyMoneyPlay")
    Flowable<HttpResponse<String>> modifyMoneyPlay(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/notifyAddress")
    Flowable<HttpResponse<NotifyAddressDetailBean>> notifyAddress(@FieldMap HashMap<String, String> map);

    /**
     * oderArrive returns OrderArriveBean data, whereas oderStart and oderFinish carry only String
     * data.
     */
    @FormUrlEncoded
    @POST("api/oderArrive")
    Flowable<HttpResponse<OrderArriveBean>> oderArrive(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/oderFinish")
    Flowable<HttpResponse<String>> oderFinish(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/oderStart")
    Flowable<HttpResponse<String>> oderStart(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/orderList")
    Flowable<OrderListBean> orderList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/orderTrace")
    Flowable<HttpResponse<TraceBean>> orderTrace(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/readNotifyMessage")
    Flowable<HttpResponse<String>> readNotifyMessage(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/routa_cancel")
    Flowable<HttpResponse<String>> routa_cancel(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/routa_finish")
    Flowable<HttpResponse<String>> routa_finish(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/routa_start")
    Flowable<HttpResponse<String>> routa_start(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/setBlackRemove")
    Flowable<HttpResponse<String>> setBlackRemove(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/setNotityAddress")
    Flowable<HttpResponse<String>> setNotityAddress(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/setOrderCancel")
    Flowable<HttpResponse<String>> setOrderCancel(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/setOrderEnter")
    Flowable<HttpResponse<String>> setOrderEnter(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/setTestMoneyFinish")
    Flowable<HttpResponse<String>> setTestMoneyFinish(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/sharedSubmit")
    Flowable<HttpResponse<String>> sharedSubmit(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/sigOut")
    Flowable<HttpResponse<String>> sigOut(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/subAccept")
    Flowable<HttpResponse<AcceptBean>> subAccept(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/subOrderAccept")
    Flowable<HttpResponse<SuccessBean>> subOrderAccept(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/subOrderCancel")
    Flowable<HttpResponse<String>> subOrderCancel(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/subOrderTransfer")
    Flowable<HttpResponse<String>> subOrderTransfer(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/subTicket")
    Flowable<HttpResponse<String>> subTicket(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/submitBaoDan")
    Flowable<HttpResponse<String>> submitBaoDan(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/submitDVC")
    Flowable<HttpResponse<String>> submitDVC(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/submitIDC")
    Flowable<HttpResponse<String>> submitIDC(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/submitMoney")
    Flowable<HttpResponse<String>> submitMoney(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/submitSrvfeeMoney")
    Flowable<HttpResponse<ZhiFuBean>> submitSrvfeeMoney(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/toAuthLogin")
    Flowable<HttpResponse<LoginActivityBean>> toAuthLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/toCloseOrOpenCar")
    Flowable<HttpResponse<String>> toCloseOrOpenCar(@FieldMap HashMap<String, String> map);

    /**
     * Both toLogin and toAuthLogin deliver LoginActivityBean in data. This is a server call and is
     * unrelated to RxPresenter.toLogin, which only navigates locally.
     */
    @FormUrlEncoded
    @POST("api/toLogin")
    Flowable<HttpResponse<LoginActivityBean>> toLogin(@FieldMap HashMap<String, String> map);

    @Multipart
    @POST("api/uploadImage")
    Flowable<HttpResponse<UploadIDCBean>> uploadImage(@PartMap HashMap<String, RequestBody> map);

    @FormUrlEncoded
    @POST("api/feeList")
    Flowable<FeeListBean> feeList(@FieldMap HashMap<String, String> map);

    /**
     * PayFragmentPresenter.getFeeClose passes its map unchanged, so that caller must keep the map
     * free of null keys and values.
     */
    @FormUrlEncoded
    @POST("api/feeClose")
    Flowable<FeeCloseBean> feeClose(@FieldMap HashMap<String, String> map);
}

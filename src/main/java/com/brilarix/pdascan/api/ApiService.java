/*
 * Declares the Retrofit contract the app uses to talk to its back end. Every method is an HTTP
 * POST to one shared relative path, resolved against the base URL of whatever Retrofit instance
 * builds the implementation. Each call carries a RequestBase envelope as its JSON body and decodes
 * the reply into a BaseData envelope. Methods differ only in the type argument of the body and in
 * the type the reply's payload is parsed into, so picking a method changes how the response is
 * read, not where it is sent. Calls return RxJava 2 Observables; with Retrofit's RxJava adapter,
 * no request is made until something subscribes, and each new subscription sends the request
 * again.
 */
package com.brilarix.pdascan.api;

import com.allen.library.bean.BaseData;
import com.brilarix.baselibs.http.model.RequestBase;
import com.brilarix.baselibs.http.model.ResponseListBase;
import com.brilarix.baselibs.http.model.User;
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsEntityFromOrderSign;
import com.brilarix.pdascan.cps.sign.model.bean.OrderDetailsFromOrderSign;
import com.brilarix.pdascan.cps.sign.model.bean.ResultFromOrderSign;
import com.brilarix.pdascan.cps.sign.model.bean.TaskListInfoFromOrderSign;
import com.brilarix.pdascan.dpc.distribution.model.bean.DeliveryDetailList;
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryList;
import com.brilarix.pdascan.dpc.distribution.model.bean.DpcInventoryListItem;
import com.brilarix.pdascan.dpc.distribution.model.bean.LocationBean;
import com.brilarix.pdascan.dpc.distribution.model.bean.OutputScanListPackage;
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageDetailsInfo;
import com.brilarix.pdascan.dpc.distribution.model.bean.PackageInfoListBean;
import com.brilarix.pdascan.dpc.distribution.model.bean.RecommendLocationBean;
import com.brilarix.pdascan.dpc.move.model.bean.DpcMoveTaskQueryPackageBean;
import com.brilarix.pdascan.module.check.model.bean.CMTaskEntity;
import com.brilarix.pdascan.module.check.model.bean.CheckFlagEntity;
import com.brilarix.pdascan.module.check.model.bean.CheckGoodsEntity;
import com.brilarix.pdascan.module.check.model.bean.CheckLocEntity;
import com.brilarix.pdascan.module.choose.model.bean.BarCodeInfo;
import com.brilarix.pdascan.module.choose.model.bean.BolInfo;
import com.brilarix.pdascan.module.choose.model.bean.ContainerPickBean;
import com.brilarix.pdascan.module.choose.model.bean.DeleteUnreviewInfo;
import com.brilarix.pdascan.module.choose.model.bean.LabelResultBean;
import com.brilarix.pdascan.module.choose.model.bean.OPDetailEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingEntity;
import com.brilarix.pdascan.module.choose.model.bean.OrderPickingGoodsDetails;
import com.brilarix.pdascan.module.choose.model.bean.PickSendInfo;
import com.brilarix.pdascan.module.choose.model.bean.ScanTaskBean;
import com.brilarix.pdascan.module.choose.model.bean.SubmitBolInfo;
import com.brilarix.pdascan.module.choose.model.bean.SubmitResult;
import com.brilarix.pdascan.module.choose.model.bean.TwoSorting;
import com.brilarix.pdascan.module.choose.model.bean.TwoSortingDetails;
import com.brilarix.pdascan.module.choose.model.bean.WavePickingListItemEntity;
import com.brilarix.pdascan.module.common.model.bean.CommonGoodsListItem;
import com.brilarix.pdascan.module.common.model.bean.SnListInfo;
import com.brilarix.pdascan.module.inventory.model.bean.CompanyItems;
import com.brilarix.pdascan.module.inventory.model.bean.GoodDetails;
import com.brilarix.pdascan.module.inventory.model.bean.SearchDetails;
import com.brilarix.pdascan.module.inventory.model.bean.WarehouseDetails;
import com.brilarix.pdascan.module.login.model.bean.VersionUpdateBean;
import com.brilarix.pdascan.module.login.model.bean.WarehouseAndVersion;
import com.brilarix.pdascan.module.main.model.bean.MainInfo;
import com.brilarix.pdascan.module.move.model.bean.CompanyEntity;
import com.brilarix.pdascan.module.move.model.bean.GoodsInfoEntity;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskDetailsBean;
import com.brilarix.pdascan.module.move.model.bean.MoveTaskEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAAsnEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAContainerEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAODetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PAOrderDetailEntity;
import com.brilarix.pdascan.module.putaway.model.bean.PutawayContainerFromReturnBean;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ConfirmCrossData;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ContainerBean;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsInfo;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossDetailsSearchSupplierBean;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.CrossListInfo;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ItemIdNameInfo;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NoTaskScanReturnBean;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.NotFinishRecordInfo;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.PostCrossData;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.ReturnTaskInitBean;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetails;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardDetailsElectric;
import com.brilarix.pdascan.module.receivingmanagement.model.bean.StandardReceiving;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentDetails;
import com.brilarix.pdascan.module.replenishmentmanagement.model.bean.ReplenishmentList;
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsBean;
import com.brilarix.pdascan.module.return_pack.model.bean.ReturnPackageDetailsListItem;
import com.brilarix.pdascan.module.review.model.bean.BarCodeInfoBean;
import com.brilarix.pdascan.module.review.model.bean.BolInfoBean;
import com.brilarix.pdascan.module.review.model.bean.LabelTagResultBean;
import com.brilarix.pdascan.module.review.model.bean.NotReviewBean;
import com.brilarix.pdascan.module.review.model.bean.PostDataFromSn;
import com.brilarix.pdascan.module.review.model.bean.ReviewFromLargeDetailsListItem;
import com.brilarix.pdascan.module.review.model.bean.ReviewFromStoreListItem;
import com.brilarix.pdascan.module.review.model.bean.ReviewTaskInfo;
import com.brilarix.pdascan.module.review.model.bean.ScanPackageResultBean;
import com.brilarix.pdascan.module.review.model.bean.SnRescanBean;
import com.brilarix.pdascan.module.review.model.bean.SubmitBolInfoBean;
import com.brilarix.pdascan.module.review.model.bean.TaskList;
import com.brilarix.pdascan.module.review.model.bean.TaskListInfo;
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoBean;
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoDetails;
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromLarge;
import com.brilarix.pdascan.module.review.model.bean.TaskListInfoFromSn;
import com.brilarix.pdascan.module.sncode.model.bean.SNCommitEntity;
import com.brilarix.pdascan.module.sncode.model.bean.SNGoodsInfoEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

// Every call goes to the same endpoint; the request body selects the operation.
public interface ApiService {
    /**
     * Returns the raw BaseData type, so the payload has no declared element type and callers must
     * cast whatever arrives. The body is RequestBase<Object>, and Java generics are invariant, so
     * a variable typed RequestBase<JsonObject> cannot be passed here without being redeclared or
     * cast.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitRequest(@Body RequestBase<Object> requestBase);

    /**
     * The payload is parsed as the review package's ScanPackageResultBean. A reply whose fields do
     * not match that bean's structure leaves the unmatched bean fields at their defaults instead
     * of failing the call.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ScanPackageResultBean>> scanPackageResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * TaskList here is the review package's class, because that is the one imported by simple
     * name. The list elements are NoTaskScanReturnBean from the receiving-management package, so
     * one container type is reused across modules.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<NoTaskScanReturnBean>>> noTaskScanList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ConfirmCrossData>> confirmCrossData(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes a single DpcInventoryListItem. dpcInventoryList further down decodes the enclosing
     * DpcInventoryList, so callers choose between them by the shape they expect back.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<DpcInventoryListItem>> dpcInventoryListItem(@Body RequestBase<JsonObject> requestBase);

    /**
     * The body type argument is String, so the caller supplies a plain string payload instead of
     * building a JsonObject. How that string is written into the JSON body depends on the
     * converter registered with Retrofit.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TwoSorting>> twoSorting(@Body RequestBase<String> requestBase);

    /**
     * SearchDetails is parameterised with JsonObject, so its entries stay as untyped JSON trees.
     * Callers must read fields by name and handle absent keys themselves.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SearchDetails<JsonObject>>> searchDetails(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResultFromOrderSign>> orderSignResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SubmitBolInfoBean>> submitBolInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OrderDetailsFromOrderSign>> orderSignDetails(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<WavePickingListItemEntity>> wavePickingItem(@Body RequestBase<JsonObject> requestBase);

    /**
     * Takes RequestBase<Object>, like submitRequest, fetchObject, mainInfo, bolInfoDetail and
     * bolInfo. Each of these needs a body declared with exactly Object as its type argument.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CheckLocEntity>> checkLocation(@Body RequestBase<Object> requestBase);

    /**
     * The payload is an Integer, so the request carries a bare number. replenishmentDetails below
     * takes the same body type but decodes a different bean.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<GoodDetails>> goodDetails(@Body RequestBase<Integer> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<StandardDetailsElectric>> standardDetailsElectric(@Body RequestBase<JsonObject> requestBase);

    /**
     * itemIdNameList, itemIdNameFilterList and itemIdNameSearch all have this signature. Only the
     * request body separates them on the wire, so keep the body the caller builds in step with the
     * method it calls.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> itemIdNameList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SnRescanBean>> snRescan(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfoBean>> bolInfoDetail(@Body RequestBase<Object> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> itemIdNameFilterList(@Body RequestBase<JsonObject> requestBase);

    /**
     * Wraps ReviewFromStoreListItem in the review package's TaskList. Paging or total fields, if
     * any, come from that container, not from the item type.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<ReviewFromStoreListItem>>> reviewStoreTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CompanyEntity>> companyInfo(@Body RequestBase<JsonObject> requestBase);

    /**
     * Declaring the payload as Object leaves its runtime type to the JSON converter. Callers
     * should inspect the value instead of assuming a concrete class.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> fetchObject(@Body RequestBase<Object> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<MainInfo>> mainInfo(@Body RequestBase<Object> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CheckFlagEntity>> checkFlag(@Body RequestBase<JsonObject> requestBase);

    /**
     * The element type is the nested StandardDetails.ItemListBean, so this list decodes the same
     * item shape that standardDetails returns inside its wrapper.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<StandardDetails.ItemListBean>>> standardItemList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<NotReviewBean>>> notReviewTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnTaskInitBean>> returnTaskInit(@Body RequestBase<JsonObject> requestBase);

    /**
     * Uses an Integer body like goodDetails. Passing a boxed null serialises as whatever the
     * converter writes for null, not as zero.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReplenishmentDetails>> replenishmentDetails(@Body RequestBase<Integer> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnPackageDetailsBean>> returnPackageDetails(@Body RequestBase<JsonObject> requestBase);

    /**
     * Returns BaseData<Object>, unlike containerPick, containerPickLookup and containerPickQuery,
     * which parse ContainerPickBean. Use this one only where the payload is not read as that bean.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> containerPickByTask(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<LocationBean>>> locationTaskList(@Body RequestBase<JsonObject> requestBase);

    /**
     * The fully qualified name selects the choose package's TaskList, because the simple name
     * TaskList already refers to the imported review class. Changing that import would quietly
     * retarget every unqualified TaskList in this interface.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<com.brilarix.pdascan.module.choose.model.bean.TaskList<String>>> chooseStringTaskList(@Body RequestBase<JsonObject> requestBase);

    /**
     * Raw BaseData again. Callers can check the envelope's own fields, but any payload arrives
     * without a declared type.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseEmpty(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> objectUpdateResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * containerPick, containerPickLookup and containerPickQuery share this exact signature. Their
     * behaviour differs only through the body the caller sends.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ContainerPickBean>> containerPick(@Body RequestBase<JsonObject> requestBase);

    /**
     * putawayOrderLookup, putawayOrderDetail and putawayOrderQuery all decode PAOrderDetailEntity.
     * putawayOrderItemDetail decodes the separate PAODetailEntity.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAOrderDetailEntity>> putawayOrderLookup(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ContainerPickBean>> containerPickLookup(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> objectListResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * ResponseListBase comes from the shared base library, not from a module package. Its list
     * field is decoded with CommonGoodsListItem as the element type.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<CommonGoodsListItem>>> commonGoodsList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SubmitResult>> submitResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * The elements are TaskListInfoFromSn inside the review TaskList. snListInfo below returns the
     * common package's SnListInfo, not a list of these.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<TaskListInfoFromSn>>> snTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PickSendInfo>> pickSendInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CompanyItems>> companyItems(@Body RequestBase<JsonObject> requestBase);

    /**
     * Parses the choose package's SubmitBolInfo. submitBolInfo near the top parses the review
     * package's SubmitBolInfoBean, so the two are not interchangeable even though both take a
     * JsonObject body.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SubmitBolInfo>> pickSubmitBolInfo(@Body RequestBase<JsonObject> requestBase);

    /**
     * Takes a String body and returns a ResponseListBase of StandardReceiving.
     * standardReceivingPage returns the same type from a JsonObject body.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<StandardReceiving>>> standardReceivingList(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> objectRefreshResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * PutawayContainerFromReturnBean and PAContainerEntity, returned by the next method, are
     * separate beans from the same putaway package. Each reply is decoded only into its declared
     * one.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PutawayContainerFromReturnBean>> putawayContainerFromReturn(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAContainerEntity>> putawayContainer(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<ScanTaskBean>>> scanTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskListInfoDetails>> taskListInfoDetails(@Body RequestBase<JsonObject> requestBase);

    /**
     * barCodeInfo and barCodeInfoQuery both return the review package's BarCodeInfoBean.
     * barCodeDetail returns the choose package's BarCodeInfo instead.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BarCodeInfoBean>> barCodeInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> objectSyncResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ContainerPickBean>> containerPickQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<ItemIdNameInfo>>> itemIdNameTaskList(@Body RequestBase<JsonObject> requestBase);

    /**
     * The parameter is the raw RequestBase type, so any RequestBase is accepted whatever its type
     * argument. Type checking of the payload is skipped and the compiler warns at call sites.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CMTaskEntity>> cmTask(@Body RequestBase requestBase);

    /**
     * bolInfoDetail, bolInfoQuery, bolInfoRefresh, bolInfoByCode and bolInfoLookup all decode
     * BolInfoBean. Only bolInfoDetail takes RequestBase<Object>; the others need
     * RequestBase<JsonObject>.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfoBean>> bolInfoQuery(@Body RequestBase<JsonObject> requestBase);

    /**
     * returnTaskInit, returnTaskInitInfo, returnTaskQuery, returnTaskRefresh and returnTaskStart
     * all produce ReturnTaskInitBean. The server operation is set by the body content, not by
     * which of these is called.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnTaskInitBean>> returnTaskInitInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CrossDetailsSearchSupplierBean>> crossSupplierSearch(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAODetailEntity>> putawayOrderItemDetail(@Body RequestBase<JsonObject> requestBase);

    /**
     * CrossListInfo is requested with a String body. crossDetails and crossSupplierSearch build a
     * JsonObject body instead.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CrossListInfo>> crossList(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> orderPickingSubmit(@Body RequestBase<JsonObject> requestBase);

    /**
     * TaskListInfo is decoded directly, not wrapped in a TaskList. taskListInfoDetails and
     * taskListInfoBean decode their own separate types.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskListInfo>> taskListInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfoBean>> bolInfoRefresh(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> submitObjectResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnTaskInitBean>> returnTaskQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> submitObjectBody(@Body RequestBase<JsonObject> requestBase);

    /**
     * stringObjectResult and stringActionResult differ from the other Object-returning calls only
     * in taking a String body.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> stringObjectResult(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAOrderDetailEntity>> putawayOrderDetail(@Body RequestBase<JsonObject> requestBase);

    /**
     * labelResult and labelResultQuery return the choose package's LabelResultBean. labelTagResult
     * returns the review package's LabelTagResultBean.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<LabelResultBean>> labelResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CheckGoodsEntity>> checkGoods(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAOrderDetailEntity>> putawayOrderQuery(@Body RequestBase<JsonObject> requestBase);

    /**
     * MoveTaskDetailsBean comes from the move module. dpcMoveTaskQueryPackage returns a bean from
     * the separate dpc move package.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<MoveTaskDetailsBean>> moveTaskDetails(@Body RequestBase<JsonObject> requestBase);

    /**
     * noTaskScanReturn, noTaskScanQuery and noTaskScanSubmit decode one NoTaskScanReturnBean.
     * noTaskScanList decodes a TaskList of them.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<NoTaskScanReturnBean>> noTaskScanReturn(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<LabelResultBean>> labelResultQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OrderPickingGoodsDetails>> orderPickingGoods(@Body RequestBase<JsonObject> requestBase);

    /**
     * Returning JsonObject skips bean mapping, so the caller gets the raw JSON tree of the payload
     * and reads fields by key.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<JsonObject>> jsonPayload(@Body RequestBase<JsonObject> requestBase);

    /**
     * orderPicking takes a String body and orderPickingLookup takes a JsonObject body, yet both
     * decode OrderPickingEntity.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OrderPickingEntity>> orderPicking(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnPackageDetailsBean>> returnPackageDetailsQuery(@Body RequestBase<JsonObject> requestBase);

    /**
     * opDetail, opDetailQuery, opDetailSubmit and opDetailRefresh share this signature, so the
     * calling code's body alone distinguishes the requests.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OPDetailEntity>> opDetail(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<WavePickingListItemEntity>> wavePickingLookup(@Body RequestBase<JsonObject> requestBase);

    /**
     * WarehouseAndVersion and VersionUpdateBean, returned by versionUpdate, both come from the
     * login module.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<WarehouseAndVersion>> warehouseVersion(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReviewTaskInfo>> reviewTaskInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<ReturnPackageDetailsListItem>>> returnPackageDetailsList(@Body RequestBase<JsonObject> requestBase);

    /**
     * Another raw RequestBase parameter, so the body's payload type is not checked at compile
     * time.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PAAsnEntity>> putawayAsn(@Body RequestBase requestBase);

    /**
     * Returns the choose package's BolInfo, not the review BolInfoBean. bolInfoSimple returns the
     * same BolInfo but takes a JsonObject body, while this one takes RequestBase<Object>.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfo>> bolInfo(@Body RequestBase<Object> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnTaskInitBean>> returnTaskRefresh(@Body RequestBase<JsonObject> requestBase);

    /**
     * RecommendLocationBean and LocationBean, used in locationTaskList, are separate beans from
     * the dpc distribution package.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<RecommendLocationBean>> recommendLocation(@Body RequestBase<JsonObject> requestBase);

    /**
     * Returns the whole StandardDetails bean, whose nested ItemListBean is the element type
     * standardItemList pages through.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<StandardDetails>> standardDetails(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseOnly(@Body RequestBase<JsonObject> requestBase);

    /**
     * Identical in signature to noTaskScanReturn and noTaskScanSubmit. Keep each caller's body
     * matched to the operation it expects.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<NoTaskScanReturnBean>> noTaskScanQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<DpcMoveTaskQueryPackageBean>> dpcMoveTaskQueryPackage(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<MoveTaskEntity>> moveTaskEntity(@Body RequestBase<JsonObject> requestBase);

    /**
     * reviewLargeTaskList lists ReviewFromLargeDetailsListItem. largeTaskList lists
     * TaskListInfoFromLarge, and largeTaskInfo decodes a single one.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<ReviewFromLargeDetailsListItem>>> reviewLargeTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnTaskInitBean>> returnTaskStart(@Body RequestBase<JsonObject> requestBase);

    /**
     * The order-sign calls return several types: a task list, ResultFromOrderSign,
     * OrderDetailsFromOrderSign and a detail list of OrderDetailsEntityFromOrderSign.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<TaskListInfoFromOrderSign>>> orderSignTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskListInfoFromLarge>> largeTaskInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<JsonObject>> jsonPayloadQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<LabelTagResultBean>> labelTagResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes the shared base library's User model, not a module bean. The result can be handed to
     * code outside the app's modules.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<User>> userInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfoBean>> bolInfoByCode(@Body RequestBase<JsonObject> requestBase);

    /**
     * ContainerBean is the receiving-management container type, distinct from PAContainerEntity in
     * the putaway package.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ContainerBean>> containerInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<GoodsInfoEntity>> goodsInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseSimple(@Body RequestBase<JsonObject> requestBase);

    //包裹信息查询
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PackageInfoListBean>> packageInfoList(@Body RequestBase<JsonObject> requestBase);

    /**
     * Third method with this NoTaskScanReturnBean signature. The body content, not the method
     * name, sets what the server does.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<NoTaskScanReturnBean>> noTaskScanSubmit(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes the choose package's BarCodeInfo, unlike barCodeInfo, which decodes the review
     * BarCodeInfoBean.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BarCodeInfo>> barCodeDetail(@Body RequestBase<JsonObject> requestBase);

    //包裹明细
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<PackageDetailsInfo>>> packageDetailsList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseLookup(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> stringActionResult(@Body RequestBase<String> requestBase);

    /**
     * Decodes a single SnListInfo from the common package, not a TaskList.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SnListInfo>> snListInfo(@Body RequestBase<JsonObject> requestBase);

    /**
     * Returns ReviewTaskInfo, the same type as reviewTaskInfo, so the caller can handle the result
     * of either the same way.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReviewTaskInfo>> infoByOrderCode(@Body RequestBase<JsonObject> requestBase);

    /**
     * Takes a String body and yields WarehouseDetails from the inventory module.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<WarehouseDetails>> warehouseDetails(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<ItemIdNameInfo>>> itemIdNameSearch(@Body RequestBase<JsonObject> requestBase);

    /**
     * A review TaskList of TaskListInfoFromLarge. largeTaskInfo decodes one TaskListInfoFromLarge
     * with no list wrapper.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<TaskListInfoFromLarge>>> largeTaskList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> voidActionResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfoBean>> bolInfoLookup(@Body RequestBase<JsonObject> requestBase);

    /**
     * CrossDetailsInfo is decoded here, while postCrossData and confirmCrossData return their own
     * beans from the same package.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<CrossDetailsInfo>> crossDetails(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<StandardDetailsElectric>> standardElectricLookup(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ReturnPackageDetailsBean>> returnPackageDetailsRefresh(@Body RequestBase<JsonObject> requestBase);

    /**
     * Like chooseStringTaskList, this uses the choose package's TaskList, here with
     * WavePickingListItemEntity elements and a String body. wavePickingTaskQuery has the identical
     * signature.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<com.brilarix.pdascan.module.choose.model.bean.TaskList<WavePickingListItemEntity>>> wavePickingTaskList(@Body RequestBase<String> requestBase);

    //要货任务列表
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<ReplenishmentList>>> replenishmentList(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<NotReviewBean>>> notReviewTaskPage(@Body RequestBase<JsonObject> requestBase);

    /**
     * Same response type as standardReceivingList but with a JsonObject body, so either can feed
     * the same list-handling code.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<StandardReceiving>>> standardReceivingPage(@Body RequestBase<JsonObject> requestBase);

    /**
     * DeleteUnreviewInfo is from the choose package, while notReviewTaskList and notReviewTaskPage
     * use the review package's NotReviewBean.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<DeleteUnreviewInfo>> deleteUnreview(@Body RequestBase<JsonObject> requestBase);

    /**
     * Returns the DpcInventoryList container, which pairs with the single DpcInventoryListItem
     * decoded by dpcInventoryListItem.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<DpcInventoryList>> dpcInventoryList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> wavePickingResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> delivery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OrderDetailsFromOrderSign>> orderSignDetailLookup(@Body RequestBase<JsonObject> requestBase);

    /**
     * The list elements are declared as Object, so each element's runtime type is left to the
     * converter.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResponseListBase<Object>>> objectListPage(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<VersionUpdateBean>> versionUpdate(@Body RequestBase<JsonObject> requestBase);

    /**
     * SNCommitEntity and SNGoodsInfoEntity from snGoodsInfo both come from the sncode module.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SNCommitEntity>> snCommit(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskList<OrderDetailsEntityFromOrderSign>>> orderSignDetailList(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> standardSubmit(@Body RequestBase<JsonObject> requestBase);

    /**
     * TaskListInfoBean, TaskListInfo and TaskListInfoDetails are three separate review beans. Each
     * method decodes only its own.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TaskListInfoBean>> taskListInfoBean(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData> submitBaseAction(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<ResultFromOrderSign>> orderSignConfirm(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes PostCrossData. confirmCrossData decodes the separate ConfirmCrossData bean, though
     * both take a JsonObject body.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PostCrossData>> postCrossData(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OPDetailEntity>> opDetailQuery(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OPDetailEntity>> opDetailSubmit(@Body RequestBase<JsonObject> requestBase);

    /**
     * DeliveryDetailList is decoded here, while delivery returns an untyped Object payload.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<DeliveryDetailList>> deliveryDetailList(@Body RequestBase<JsonObject> requestBase);

    /**
     * Exact twin of wavePickingTaskList. Only the caller's body distinguishes the two requests.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<com.brilarix.pdascan.module.choose.model.bean.TaskList<WavePickingListItemEntity>>> wavePickingTaskQuery(@Body RequestBase<String> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OPDetailEntity>> opDetailRefresh(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> updateObjectResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes the sncode module's SNGoodsInfoEntity, not the move module's GoodsInfoEntity
     * returned by goodsInfo.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<SNGoodsInfoEntity>> snGoodsInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> objectResult(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OrderPickingEntity>> orderPickingLookup(@Body RequestBase<JsonObject> requestBase);

    /**
     * OutputScanListPackage comes from the dpc distribution package, like PackageInfoListBean and
     * PackageDetailsInfo above.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<OutputScanListPackage>> outputScanListPackage(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> actionObject(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BolInfo>> bolInfoSimple(@Body RequestBase<JsonObject> requestBase);

    /**
     * PostDataFromSn comes from the review package, alongside SnRescanBean and TaskListInfoFromSn.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<PostDataFromSn>> postDataFromSn(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<Object>> checkObjectResult(@Body RequestBase<JsonObject> requestBase);

    /**
     * NotFinishRecordInfo is decoded from the receiving-management package.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<NotFinishRecordInfo>> notFinishRecordInfo(@Body RequestBase<JsonObject> requestBase);

    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<BarCodeInfoBean>> barCodeInfoQuery(@Body RequestBase<JsonObject> requestBase);

    /**
     * Decodes TwoSortingDetails from a JsonObject body, whereas twoSorting takes a String body and
     * decodes TwoSorting.
     */
    @POST("wmsandroid-web/android/app.mvc")
    Observable<BaseData<TwoSortingDetails>> twoSortingDetails(@Body RequestBase<JsonObject> requestBase);
}

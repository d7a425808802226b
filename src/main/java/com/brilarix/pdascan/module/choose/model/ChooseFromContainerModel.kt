/*
 * Builds the requests for container picking and passes them to the API service created through
 * RxHttpUtils. Each method fills a Gson JsonObject from a ContainerPickBean, wraps it in a
 * RequestBase tagged with its ApiType code, and returns the service Observable unchanged. The
 * methods cover loading the container list, looking up a pack by code, scanning an item barcode
 * against that pack, and submitting the container.
 */
package com.brilarix.pdascan.module.choose.model

import com.allen.library.RxHttpUtils
import com.allen.library.bean.BaseData
import com.brilarix.baselibs.http.model.RequestBase
import com.brilarix.baselibs.mvp.BaseModel
import com.brilarix.pdascan.api.ApiService
import com.brilarix.pdascan.api.ApiType
import com.brilarix.pdascan.module.choose.contract.ChooseFromContainerContract
import com.brilarix.pdascan.module.choose.model.bean.ContainerPickBean
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * 容器拣货
 * @desc 容器拣货页面数据交互实现类
 */
class ChooseFromContainerModel : BaseModel(), ChooseFromContainerContract.Model {
    /**
     * The initial load sends only the API code, with no requestEntity, so the server receives no
     * container or pack fields.
     */
    override fun loadContainerList(): Observable<BaseData<ContainerPickBean>> {
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_CONTAINER_INIT.code
        }
        return RxHttpUtils.createApi(ApiService::class.java).containerPickQuery(requestBase)
    }

    override fun scanPackCode(bean: ContainerPickBean?): Observable<BaseData<ContainerPickBean>> {
        val jsonObject = JsonObject()
        // Because bean is nullable, each property is written as a JSON null when bean is null or
        // the field is unset. Gson's addProperty accepts a null value and stores it as JsonNull.
        jsonObject.addProperty("containerId", bean?.containerId)
        jsonObject.addProperty("containerCode", bean?.containerCode)
        jsonObject.addProperty("route", bean?.route)
        // The lookup identifies the pack by packCode only. packId is not sent until the item scan.
        jsonObject.addProperty("packCode", bean?.packCode)
        // The requestEntity is set inside apply, next to the code, so the request carries both the
        // operation code and the body.
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_CONTAINER_SCAN_CODE.code
            requestEntity = jsonObject
        }
        return RxHttpUtils.createApi(ApiService::class.java).containerPickLookup(requestBase)
    }

    override fun scanItemBarcode(bean: ContainerPickBean?, itemBarCode: String): Observable<BaseData<ContainerPickBean>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("containerId", bean?.containerId)
        jsonObject.addProperty("containerCode", bean?.containerCode)
        jsonObject.addProperty("route", bean?.route)
        // Unlike the lookup, the item scan sends both packId and packCode, together with
        // the scanned itemBarCode.
        jsonObject.addProperty("packId", bean?.packId)
        jsonObject.addProperty("packCode", bean?.packCode)
        jsonObject.addProperty("itemBarCode", itemBarCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_CONTAINER_SCAN_BARCODE.code
            requestEntity = jsonObject
        }
        // The response is typed as a new ContainerPickBean, the same type the next scan or the
        // submit takes as input.
        return RxHttpUtils.createApi(ApiService::class.java).containerPick(requestBase)
    }

    /**
     * Sends packCount and areaCode, which the lookup and item scan calls do not. It sends no packId
     * or packCode.
     */
    override fun submitContainer(bean: ContainerPickBean?): Observable<BaseData<Any>> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("containerId", bean?.containerId)
        jsonObject.addProperty("containerCode", bean?.containerCode)
        jsonObject.addProperty("packCount", bean?.packCount)
        jsonObject.addProperty("route", bean?.route)
        jsonObject.addProperty("areaCode", bean?.areaCode)
        val requestBase = RequestBase<JsonObject>().apply {
            code = ApiType.API_CHOOSE_CONTAINER_SUBMIT.code
            requestEntity = jsonObject
        }
        // The submit returns BaseData<Any>, with no typed payload, unlike the lookup and scan
        // calls.
        return RxHttpUtils.createApi(ApiService::class.java).objectUpdateResult(requestBase)
    }
}

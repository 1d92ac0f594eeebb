package com.garrivik.network.base.rest.interfaces

import dl.t_2
import fl.j_2
import id.o_2
import org.json.JSONObject

/**
 * Every call receives the whole request JSON; only the cloud variant takes no header map.
 */
interface IRestApiManager {
    suspend fun callPostApi(jsonObject: JSONObject, @j_2 headers: Map<String, String> = emptyMap()): t_2<o_2>
    suspend fun callPostCloudApi(jsonObject: JSONObject): t_2<o_2>
    suspend fun callGetApi(jsonObject: JSONObject, @j_2 headers: Map<String, String> = emptyMap()): t_2<o_2>
    suspend fun callDeleteApi(jsonObject: JSONObject, @j_2 headers: Map<String, String> = emptyMap()): t_2<o_2>
}

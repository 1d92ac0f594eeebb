package com.garrivik.network.base.rest.services

import dl.t_2
import fl.a_2
import fl.b_2
import fl.f_2
import fl.j_2
import fl.y_2
import id.o_2

interface RestApiService {
    @fl.o_2
    suspend fun callPostApi(@y_2 path: String, @a_2 body: o_2, @j_2 headers: Map<String, String> = emptyMap()): t_2<o_2>

    @fl.o_2
    suspend fun callPostCloudApi(@y_2 path: String, @a_2 body: o_2, @fl.t_2("key") key: String): t_2<o_2>

    @f_2
    suspend fun callGetApi(@y_2 path: String, @j_2 headers: Map<String, String>? = null): t_2<o_2>

    @b_2
    suspend fun callDeleteApi(@y_2 path: String, @a_2 body: o_2, @j_2 headers: Map<String, String> = emptyMap()): t_2<o_2>
}

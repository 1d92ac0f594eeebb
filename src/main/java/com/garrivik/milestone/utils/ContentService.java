package com.garrivik.milestone.utils;

import dl.b_2;

import fl.a_2;
import fl.f_2;
import fl.j_2;
import fl.o_2;
import fl.t_2;
import fl.y_2;

import java.util.Map;

/**
 * Various api and service calls
 */

public interface ContentService {

    /**
     * Only the get, post and delete calls take a header map. The remaining calls send just the URL
     * and body.
     */
    @f_2
    b_2<id.o_2> callGetApi(@y_2 String url,
                           @j_2 Map<String, String> header);


    @o_2
    b_2<id.o_2> callPostApi(@y_2 String url,
                            @j_2 Map<String, String> header,
                            @a_2 id.o_2 rB);

    /**
     * Sends no header map; it passes key under the name "key" instead.
     */
    @o_2
    b_2<id.o_2> callPostCloudApi(@y_2 String url,
                                 @a_2 id.o_2 rB,
                                 @t_2("key") String key);


    /**
     * The delete call carries a body as well as headers.
     */
    @fl.b_2
    b_2<id.o_2> callDeleteApi(@y_2 String url,
                              @j_2 Map<String, String> header,
                              @a_2 id.o_2 rB);


    @o_2
    b_2<id.o_2> attendEvent(@y_2 String url,
                            @a_2 id.o_2 rB);

    @o_2
    b_2<id.o_2> getActionList(@y_2 String url,
                              @a_2 id.o_2 rB);

    @o_2
    b_2<id.o_2> getSearchList(@y_2 String mainurl,
                              @a_2 id.o_2 jsonObject);

    @o_2
    b_2<id.o_2> getRequestResponse(@y_2 String mainurl,
                                   @a_2 id.o_2 jsonObject);

    @o_2
    b_2<id.o_2> getEventStatus(@y_2 String mainurl,
                               @a_2 id.o_2 jsonObject);


}

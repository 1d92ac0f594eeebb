package com.garrivik.milestone.theme

import android.content.Context
import com.garrivik.milestone.AppHolder
import java.lang.ref.WeakReference

/**
 * The constructor is public, so building an instance directly bypasses the cached one in
 * getInstance.
 */
class GenericSpotThemeImpl(context: Context) : GenericSpotTheme(context) {

    private val mCtx: Context

    companion object {
        /** Instance while retrieve the object. */
        private var sMGenericSpotTheme: GenericSpotThemeImpl? = null

        /**
         * To clear the cached GenericSpotThemeImpl instance
         */
        fun clear() {
            if (sMGenericSpotTheme != null) {
                sMGenericSpotTheme = null
            }
        }

        /**
         * To get the instance of GenericSpotThemeImpl, falling back to the application
         * context when no context is given.
         */
        @JvmStatic
        fun getInstance(context: Context?): GenericSpotThemeImpl {

            // The given context wins over AppHolder's, but only on first creation. Both being null
            // throws on the !! below.
            val ctx: Context? = context ?: AppHolder.getContext()

            if (sMGenericSpotTheme == null) {
                sMGenericSpotTheme = GenericSpotThemeImpl(ctx!!)
            }
            return sMGenericSpotTheme!!

        }
    }


    init {
        // Keeps the application context, so the cached instance never keeps an activity alive.
        this.mCtx = WeakReference(context.applicationContext).get()!!

    }
}

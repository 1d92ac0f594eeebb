/*
 * Holds one invite option row; the QR row's imageUrl carries the share link.
 */
package com.garrivik.milestone.inviteuser

import com.garrivik.R

data class InviteUserOptionModel(val title : String, val actionText : String, val subTitle: String = "", val resId : Int = R.drawable.waiting, val imageUrl: String? = null)

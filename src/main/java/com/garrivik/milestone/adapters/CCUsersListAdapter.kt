/*
 * Binds each CCUserData entry to a card made of a rounded profile image and a name text.
 * onCreateViewHolder inflates the card, and onBindViewHolder either blanks the holder for an empty
 * entry or loads the profile picture. The picture goes through GlideUtils with a listener that
 * falls back to the name's tinted first letter when the load fails. The same fallback is used
 * straight away when there is no thumbnail. Clicking a card copies the entry's id, name and images
 * into a NewUser, parcels it under "extra_user_info" and asks FragmentUtils to open that user's
 * profile.
 */
package com.garrivik.milestone.adapters

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

import com.garrivik.R
import com.garrivik.milestone.glide.GlideListener
import com.garrivik.milestone.models.CCUserData
import com.garrivik.milestone.models.NewUser
import com.garrivik.milestone.theme.AppTheme
import com.garrivik.milestone.utils.ColoriseUtil
import com.garrivik.milestone.utils.FragmentUtils
import com.garrivik.milestone.utils.GlideUtils
import com.garrivik.milestone.utils.ObjectHelper
import com.garrivik.milestone.views.custom.RoundedCornerImageView
import com.garrivik.milestone.views.custom.SCTextView

import java.util.Locale

/**
 * Class represents list of CC users
 *
 */
class CCUsersListAdapter(
    val context: Activity,
    val userList: List<CCUserData>
) : RecyclerView.Adapter<CCUsersListAdapter.CCViewHolder>() {

    /**
     * Empty entries count too; they are bound as blank cards.
     */
    override fun getItemCount(): Int {
        return userList.size
    }

    /**
     * Loads profile pic or name in case of failing to load for a CC user
     * @param thumbNailImage The thumbnail for the profile
     * @param name The name
     * @param holder The holder that needs to be loaded
     */
    @Suppress("DEPRECATION")
    private fun loadProfilePic(thumbNailImage: String?, name: String, holder: CCViewHolder) {
        // A null or empty thumbnail skips Glide. Clearing the filter first stops a tint left on a
        // recycled holder from covering the new image.
        if (!TextUtils.isEmpty(thumbNailImage)) {
            holder.userImageView.clearColorFilter()
            GlideUtils.loadProfileImage(
                thumbNailImage,
                object : GlideListener<Bitmap>() {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any,
                        target: Target<Bitmap>, isFirstResource: Boolean
                    ): Boolean {
                        holder.userName.visibility = View.VISIBLE
                        // Shows the first character of the upper-cased name, for example "sam"
                        // becomes "S".
                        holder.userName.text = name.uppercase(Locale.getDefault())[0].toString()
                        ColoriseUtil.coloriseText(
                            holder.userName,
                            AppTheme.getInstance(
                                holder.userName.context
                            ).primaryDarkColor
                        )

                        // Tints the image view with the theme's secondary colour while the initial
                        // is shown over it.
                        holder.userImageView.setColorFilter(
                            AppTheme.getInstance(holder.userImageView.context).secondaryColor
                        )
                        holder.userImageView.visibility = View.VISIBLE


                        // Glide receives whatever the base GlideListener returns.
                        return super.onLoadFailed(e, model, target, isFirstResource)
                    }

                    override fun onResourceReady(
                        resource: Bitmap, model: Any, target: Target<Bitmap>,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // Hides the initial and removes any fallback tint. Returning false lets
                        // Glide put the bitmap into the image view itself.
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        holder.userName.visibility = View.GONE
                        holder.userImageView.clearColorFilter()
                        holder.userImageView.visibility = View.VISIBLE


                        return false
                    }
                },
                holder.userImageView
            )
        } else {
            // Same fallback as a failed load, applied without trying a request.
            holder.userName.visibility = View.VISIBLE
            holder.userName.text = name.uppercase(Locale.getDefault())[0].toString()
            ColoriseUtil.coloriseText(
                holder.userName,
                AppTheme.getInstance(
                    holder.userName.context
                ).primaryDarkColor
            )
            holder.userImageView.setColorFilter(
                AppTheme.getInstance(holder.userImageView.context).secondaryColor
            )
            holder.userImageView.visibility = View.VISIBLE

        }
    }

    override fun onBindViewHolder(holder: CCViewHolder, position: Int) {
        val data = userList[position]
        // Empty entries clear what a recycled holder showed and have no click listener.
        if (ObjectHelper.isEmpty(data)) {
            Glide.with(holder.userImageView).clear(holder.userImageView)
            holder.userImageView.clearColorFilter()
            holder.userName.visibility = View.GONE
            holder.itemView.setOnClickListener(null)
            return
        }
        loadProfilePic(data.thumbNailImage, data.name, holder)
        // The lambda captures this position's data, so a rebind replaces it with the new entry's
        // listener.
        holder.itemView.setOnClickListener {
            val user = NewUser()
            user._id = data._id
            user.name = data.name
            user.thumbNailImage = data.thumbNailImage
            user.profileImage = data.profileImage
            val bundle = Bundle()
            // Whatever reads this bundle must use the same "extra_user_info" key.
            bundle.putParcelable("extra_user_info", user)
            FragmentUtils.getInstance().loadUserProfile(context, bundle)


        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CCViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.cc_user_card_view, parent, false)
        return CCViewHolder(view)
    }

    /**
     * Looks up both views once per holder so rebinding does no further findViewById calls.
     */
    class CCViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userImageView: RoundedCornerImageView =
            view.findViewById(R.id.cc_user_image_view)
        val userName: SCTextView = view.findViewById(R.id.cc_user_name)
    }
}

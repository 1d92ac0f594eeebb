/*
 * Feeds a RecyclerView with one UserCardView per NewUser, and builds a popup menu of actions on
 * that user from each card's three-dot button. setMemberList replaces the rows, while
 * removeMemberFromList and updateAdminText edit single rows; each sends the matching RecyclerView
 * notification. Three permission flags, set after construction, decide which menu items appear,
 * together with the display and owner settings read once from SpotHomeUtilsMemoryCache. A chosen
 * item is forwarded to the OnItemClickListener passed to the constructor.
 */
package com.garrivik.milestone.userdirectory;

import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.MenuCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.UserCardView;

import java.util.ArrayList;
import java.util.List;

public class UserDirectoryAdapter extends RecyclerView.Adapter<UserDirectoryAdapter.UserViewHolder> {

    /**
     * An owned list that setMemberList fills by copying. Its indexes are the adapter positions
     * used in every notify call.
     */
    private List<NewUser> memberList = new ArrayList<>();
    private UserDirectoryAdapter.OnItemClickListener onItemClickListener;
    /**
     * The permission flags start false, so no role, block or delete item shows until the matching
     * setter runs.
     */
    private boolean hasDeletePermission = false;
    private boolean hasBlockPermission = false;
    private boolean hasRoleChangePermission = false;
    /**
     * These three values are read once in the constructor. Later changes in
     * SpotHomeUtilsMemoryCache do not reach this adapter.
     */
    private final boolean displayMobileNumber;
    private final boolean displayEmail;
    private final String spotOwnerId;
    /**
     * Passed unchanged to UserCardView.setViewCard on every bind.
     */
    private String fromWhere;

    /**
     * The owner id is read from the current spot info here, so that info must already be present
     * when the adapter is built.
     */
    UserDirectoryAdapter(OnItemClickListener onItemClickListener, String fromWhere) {
        this.onItemClickListener = onItemClickListener;
        this.displayMobileNumber = SpotHomeUtilsMemoryCache.getInstance().shouldDisplayMobileNumber();
        this.displayEmail = SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail();
        this.spotOwnerId = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getOwner();
        this.fromWhere = fromWhere;
    }

    @Override
    public int getItemCount() {
        return memberList != null ? memberList.size() : 0;
    }

    /**
     * Returns null for a position at or past the end. A negative position reaches List.get and
     * throws IndexOutOfBoundsException.
     */
    NewUser getUserAtPosition(int position) {
        if (memberList.size() > position) {
            return memberList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Finds the row through NewUser.equals via indexOf. remove(Object) drops the first equal
     * element, which is the one at that index, so notifyItemRemoved animates the right row. A user
     * not in the list is only logged.
     */
    void removeMemberFromList(NewUser user) {
        if (memberList != null) {
            int index = memberList.indexOf(user);
            if (index > -1) {
                memberList.remove(user);
                notifyItemRemoved(index);
                SCLogsManager.getSCLogger().logDebug("removeMemberFromList(NewUser user) is being called ");
            } else {
                SCLogsManager.getSCLogger().logDebug("index is -1");
            }

        }
    }

    /**
     * Each permission setter rebinds every row with notifyDataSetChanged, because the flags affect
     * every card's three-dot visibility and menu.
     */
    void setHasBlockPermission(boolean hasBlockPermission) {
        this.hasBlockPermission = hasBlockPermission;
        notifyDataSetChanged();
    }

    void setHasDeletePermission(boolean hasDeletePermission) {
        this.hasDeletePermission = hasDeletePermission;
        notifyDataSetChanged();
    }

    void setHasRoleChangePermission(boolean hasRoleChangePermission) {
        this.hasRoleChangePermission = hasRoleChangePermission;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are copied, so
     * later edits to the caller's list only show after another call. An empty list clears all
     * rows.
     */
    void setMemberList(List<NewUser> list) {
        if (list != null) {
            memberList.clear();
            memberList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is not changed. The row at the index of an equal user is rebound from the element
     * already stored there, which redraws its card.
     */
    void updateAdminText(NewUser user) {
        if (memberList != null) {
            int index = memberList.indexOf(user);
            if (index > -1) {
                notifyItemChanged(index);
                SCLogsManager.getSCLogger().logDebug("updateAdminText(NewUser user) is being called ");
            } else {
                SCLogsManager.getSCLogger().logDebug("index is -1");
            }
        }
    }

    @Override
    public void onBindViewHolder(final UserDirectoryAdapter.UserViewHolder holder, int position) {
        if (memberList != null) {
            // A null element skips binding, so a recycled card keeps showing whatever it last
            // displayed.
            final NewUser user = memberList.get(position);

            if (user != null) {
                holder.userCardView.setViewCard(user, fromWhere);
                holder.userCardView.setIvThreeDotVisibility(hasRoleChangePermission, hasBlockPermission, hasDeletePermission);

                // Every bind attaches a new click listener that captures this user and holder,
                // replacing the listener from the card's previous binding.
                holder.userCardView.ivThreeDot.setOnClickListener(v -> {

                    PopupMenu popup = new PopupMenu(v.getContext(), v);

                    popup.inflate(R.menu.menu_user_info_directory);
                    Menu menu = popup.getMenu();
                    MenuCompat.setGroupDividerEnabled(menu, true);

                    // Every optional item is hidden first and re-shown only when its condition
                    // holds, so the XML defaults never decide visibility.
                    menu.findItem(R.id.item_call_user).setVisible(false);
                    menu.findItem(R.id.item_email_user).setVisible(false);
                    menu.findItem(R.id.item_make_admin).setVisible(false);
                    menu.findItem(R.id.item_block_user).setVisible(false);
                    menu.findItem(R.id.item_delete_user).setVisible(false);

                    // Call and email each need a non-empty value on the user and the display
                    // setting captured at construction.
                    if (!ObjectHelper.isEmpty(user.getMobileNumber()) && displayMobileNumber) {
                        menu.findItem(R.id.item_call_user).setVisible(true);
                    }

                    if (!ObjectHelper.isEmpty(user.getEmail()) && displayEmail) {
                        menu.findItem(R.id.item_email_user).setVisible(true);
                    }

                    // unless the user is the spot owner, offer "remove admin" for admins and "make admin" otherwise
                    if (hasRoleChangePermission && !ObjectHelper.isSame(user.get_id(), spotOwnerId)) {
                        // The title follows the card's isAdminUser, while the click handler below
                        // picks make or remove from user.isOrgAdmin().
                        if (holder.userCardView.isAdminUser()) {
                            menu.findItem(R.id.item_make_admin).setVisible(true);
                            menu.findItem(R.id.item_make_admin).setTitle(R.string.remove_admin);
                        } else {
                            menu.findItem(R.id.item_make_admin).setVisible(true);
                            menu.findItem(R.id.item_make_admin).setTitle(R.string.make_admin);
                        }

                    }
                    // The spot owner, matched by id with ObjectHelper.isSame, never gets the
                    // block, delete or role item.
                    if (hasBlockPermission && !ObjectHelper.isSame(user.get_id(), spotOwnerId)) {
                        menu.findItem(R.id.item_block_user).setVisible(true);
                    }

                    if (hasDeletePermission && !ObjectHelper.isSame(user.get_id(), spotOwnerId)) {
                        // Delete stays hidden under HYBRID app auth, even with delete permission.
                        if (BaseConstants.getAppAuth() != BaseConstants.appAuth.HYBRID) {
                            menu.findItem(R.id.item_delete_user).setVisible(true);
                        }
                    }


                    // Returns true for the five handled ids, even when there is no listener, so
                    // the click counts as consumed. Any other id returns false.
                    popup.setOnMenuItemClickListener(item -> {
                        switch (item.getItemId()) {
                            case R.id.item_call_user:
                                if (onItemClickListener != null) {
                                    onItemClickListener.onCallClick(user);
                                }
                                return true;
                            case R.id.item_email_user:
                                if (onItemClickListener != null) {
                                    onItemClickListener.onEmailClick(user);
                                }
                                return true;
                            case R.id.item_make_admin:

                                if (!user.isOrgAdmin()) {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onMakeAdminClick(user);
                                    }
                                } else {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onRemoveAdminClick(user);
                                    }
                                }

                                return true;
                            case R.id.item_delete_user:
                                if (onItemClickListener != null) {
                                    onItemClickListener.onDeleteClick(user);
                                }
                                return true;
                            case R.id.item_block_user:
                                if (onItemClickListener != null) {
                                    onItemClickListener.onBlockClick(user);
                                }
                                return true;
                        }
                        return false;
                    });

                    popup.show();

                });

            }

        }
    }

    @Override
    public UserDirectoryAdapter.UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row gets a fresh UserCardView with no attributes.
        UserCardView userCardView = new UserCardView(viewGroup.getContext(), null);
        return new UserDirectoryAdapter.UserViewHolder(userCardView);
    }

    /**
     * Keeps the card so binding can reach its views directly.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        UserCardView userCardView;

        UserViewHolder(UserCardView userCardView) {
            super(userCardView);
            this.userCardView = userCardView;
        }
    }

    /**
     * Receives the popup actions, each one called with the NewUser bound to the row that opened
     * the menu.
     */
    public interface OnItemClickListener {
        void onCallClick(NewUser user);

        void onEmailClick(NewUser user);

        void onMakeAdminClick(NewUser user);

        void onRemoveAdminClick(NewUser user);

        void onDeleteClick(NewUser user);

        void onBlockClick(NewUser user);
    }

    public interface OnMatchFound {
        void updateMatchFound(boolean matchFound);
    }

}

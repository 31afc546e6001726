/*
 * ContentAdapter shows a list of DKContent items in a RecyclerView, choosing one of five card
 * layouts per item and binding its fields. For each item the base adapter's flow runs getViewType,
 * which picks an integer code; getItemLayoutId, which maps the code to a layout; createHolder,
 * which wraps the inflated view; and convert, which fills it in. Tapping a pin icon sends a
 * pin-state request through the Callback's UI object and then asks the Callback to refresh the
 * list. showPinned and canEdit are read when items are bound, so new values take effect only after
 * items are bound again.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.BaseErrorRxUi
import com.evbevik.grammarfix.android.base.recyclerview.MultiBaseAdapter
import com.evbevik.grammarfix.android.bean.CollectionItem
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.utils.api
import com.evbevik.grammarfix.android.utils.apiCommon2
import com.evbevik.grammarfix.android.utils.createDefaultImage
import com.evbevik.grammarfix.android.utils.createErrorImage
import com.evbevik.grammarfix.android.utils.createShape
import com.evbevik.grammarfix.android.utils.dp2px
import com.evbevik.grammarfix.android.utils.formatDuration
import com.evbevik.grammarfix.android.utils.removePrefixHttpAndWWW
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ContentAdapter(
    context: Context,
    private val callback: Callback,
    var showPinned: Boolean = true,
) : MultiBaseAdapter<DKContent>(context, null, false) {

    /**
     * Corner radius in pixels for 12dp, shared by the Glide rounded-corner transform and the
     * placeholder and error drawables.
     */
    private val cornerSize = context.dp2px(12)

    /**
     * When false, unpinned items hide their pin icon and clicks on the icon do nothing.
     */
    var canEdit = true
    /**
     * Checks run in order, so the first match wins. An id of -1 marks the "add content"
     * placeholder. Type 27 becomes voice even if showAsText() is true. showAsText() is tested
     * before the type 0 folder check, so a type 0 item that shows as text gets code 1, not 3.
     */
    override fun getViewType(position: Int, data: DKContent): Int {
        if (data.id == -1) {
            return 100
        }
        return when {
            data.type == 27 -> 4
            data.showAsText() -> 1
            data.type == 0 -> 3
            data.type == 1 -> 1
            else -> 2
        }
    }

    /**
     * The codes must match getViewType. Any unknown code falls back to the plain text layout.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            100 -> R.layout.item_content_empty
            1 -> R.layout.item_content_text
            2 -> R.layout.item_content_image_with_text
            3 -> R.layout.item_content_folder
            4 -> R.layout.item_content_voice
            else -> R.layout.item_content_text
        }
    }

    /**
     * Each holder looks up views by id in its constructor, so its layout must match
     * getItemLayoutId. The text fallback pairs with the text layout fallback.
     */
    override fun createHolder(root: View, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            100 -> return EmptyViewHolder(root)
            1 -> return TextViewHolder(root)
            2 -> return ImageWithTextViewHolder(root)
            3 -> return FolderViewHolder(root)
            4 -> return VoiceViewHolder(root)
        }
        return TextViewHolder(root)
    }

    override fun convert(holder: RecyclerView.ViewHolder, data: DKContent, viewType: Int, position: Int) {
        // The placeholder returns early, so it never gets the general item click listener set at
        // the end.
        if (holder is EmptyViewHolder) {
            holder.itemView.setOnClickListener {
                callback.onAddContentClick()
            }
            return
        } else if (holder is BaseVH) {
            holder.checkShowPinned(showPinned, data, canEdit)
            // canEdit is read when the icon is tapped, not when it is bound. The new state is the
            // inverse of the item's pinned value captured at bind time.
            holder.pinnedIcon.setOnClickListener {
                if (canEdit) {
                    updatePinned(data.id, !data.pinned)
                }
            }
        }
        if (holder is VoiceViewHolder) {
            holder.titleTv.text = data.name
            // The duration is divided by 1000 before formatting; for example, 65000 becomes 65.
            holder.durationTv.text = formatDuration(data.duration / 1000)
        } else if (holder is TextViewHolder) {
            if (data.name.isNotEmpty()) {
                holder.titleTv.text = data.name
                holder.titleTv.visibility = View.VISIBLE
            } else {
                holder.titleTv.visibility = View.GONE
            }

            // When a type icon is shown, the content is limited to 2 lines instead of 3.
            if (data.getTypeIconRes4Text() != 0) {
                holder.textTypeIcon.visibility = View.VISIBLE
                holder.textTypeIcon.setImageResource(data.getTypeIconRes4Text())
                holder.contentTv.maxLines = 2
            } else {
                holder.textTypeIcon.visibility = View.GONE
                holder.contentTv.maxLines = 3
            }

            holder.contentTv.text = data.content
        } else if (holder is ImageWithTextViewHolder) {
            if (data.name.isNullOrEmpty()) {
                holder.titleTv.visibility = View.GONE
            } else {
                holder.titleTv.visibility = View.VISIBLE
                holder.titleTv.text = data.name
            }

            // The second line shows only for links, with the URL's http and www prefix stripped by
            // removePrefixHttpAndWWW.
            if (data.content.isNullOrEmpty() || data.isLink().not()) {
                holder.contentTv.visibility = View.GONE
            } else {
                holder.contentTv.visibility = View.VISIBLE
                holder.contentTv.text = data.content.removePrefixHttpAndWWW()
            }

            holder.typeIcon.setImageResource(data.getTypeIconRes())
            // Views are recycled, so every branch below sets image visibility, background, text
            // colours and icon tint again. Otherwise values from an earlier item would remain.
            if (data.thumbnail.isNullOrEmpty().not()) {
                holder.image.visibility = View.VISIBLE
                Glide.with(mContext).load(data.thumbnail)
                    .transform(CenterCrop(), RoundedCorners(cornerSize))
                    .placeholder(createDefaultImage(mContext, cornerSize))
                    .error(createErrorImage(mContext, cornerSize))
                    .into(holder.image)

                // With a thumbnail, the card background is cleared so the rounded image fills the
                // card, and the text is drawn in white.
                holder.itemView.background = null


                // INVISIBLE keeps the mask's space in the layout while hiding it when there is no
                // text to lay over the image.
                holder.textMask.visibility = if (data.isLink() || data.name.isNullOrEmpty().not()) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                holder.titleTv.setTextColor(mContext.getColor(R.color.white))
                holder.contentTv.setTextColor(mContext.getColor(R.color.hex_cc))
                holder.typeIcon.setColorFilter(mContext.getColor(R.color.white))
            } else {
                // Without a thumbnail, types 4 and 5 get a bundled link background and type 6 a
                // PDF background. Any other type has no image and gets a gray rounded card shape
                // instead.
                when (data.type) {
                    4, 5 -> {
                        holder.image.visibility = View.VISIBLE
                        Glide.with(mContext)
                            .load(ContextCompat.getDrawable(mContext, R.mipmap.link_bg))
                            .transform(CenterCrop(), RoundedCorners(cornerSize))
                            .placeholder(createDefaultImage(mContext, cornerSize))
                            .error(createErrorImage(mContext, cornerSize))
                            .into(holder.image)

                        holder.itemView.background = null
                    }

                    6 -> {
                        holder.image.visibility = View.VISIBLE
                        Glide.with(mContext)
                            .load(ContextCompat.getDrawable(mContext, R.mipmap.pdf_bg))
                            .transform(CenterCrop(), RoundedCorners(cornerSize))
                            .placeholder(createDefaultImage(mContext, cornerSize))
                            .error(createErrorImage(mContext, cornerSize))
                            .into(holder.image)

                        holder.itemView.background = null
                    }

                    else -> {
                        holder.image.visibility = View.GONE
                        holder.itemView.background = createShape(
                            cornerSize.toFloat(),
                            mContext.getColor(R.color.gray_card)
                        )
                    }
                }

                holder.textMask.visibility = View.GONE
                holder.titleTv.setTextColor(mContext.getColor(R.color.text_content_text_color))
                holder.contentTv.setTextColor(mContext.getColor(R.color.hex_8c))
                holder.typeIcon.setColorFilter(mContext.getColor(R.color.text_content_text_color))
            }

            // The border appears only for type 6 items that have a thumbnail.
            if (data.type == 6 && data.thumbnail.isNullOrEmpty().not()) {
                holder.border.visibility = View.VISIBLE
            } else {
                holder.border.visibility = View.GONE
            }
        } else if (holder is FolderViewHolder) {
            holder.nameTv.text = data.name
        } else if (holder is CollectionViewHolder) {
            holder.nameTv.text = data.name
            // A thumbnail starting with "c_icon_" is turned into a drawable resource. Otherwise
            // the first six characters are dropped and the rest is shown as text, which throws if
            // the string is shorter than six characters.
            if (data.thumbnail.startsWith("c_icon_")) {
                holder.emojiTv.visibility = View.GONE
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(CollectionItem.parseIconFromString(data.thumbnail))
                holder.icon.setColorFilter(mContext.getColor(R.color.search_collection_icon_tint))
            } else {
                holder.emojiTv.visibility = View.VISIBLE
                holder.icon.visibility = View.GONE
                holder.emojiTv.text = data.thumbnail.substring(6)
            }
        }

        // bindingAdapterPosition is read at click time, so it reflects moves made after binding.
        // data is the item captured at bind time.
        holder.itemView.setOnClickListener {
            callback.onContentItemClick(holder.bindingAdapterPosition, data)
        }
    }

    /**
     * The request's result is passed to the base UI's add. On success the handler hides loading
     * and requests a refresh. The bound item's pinned flag is not changed here, so the icon
     * updates only when the refreshed data is bound.
     */
    private fun updatePinned(id: Int, pinned: Boolean) {
        val cb = callback.getBaseUi()
        cb.add(api.updateContentPinned(id, pinned).apiCommon2(cb) { _ ->
            cb.hideLoading()
            callback.requestRefresh()
        })
    }

    /**
     * The host supplies click handling, the UI object that runs the pin request, and the refresh
     * that follows it.
     */
    interface Callback {
        // item click
        fun onContentItemClick(pos: Int, dkContent: DKContent)

        // empty placeholder item click
        fun onAddContentClick()
        /**
         * Provides the UI object used by updatePinned to register the request and hide loading.
         */
        fun getBaseUi(): BaseErrorRxUi
        fun requestRefresh()
    }

    /**
     * Every layout served by a subclass must contain a view with id dk_item_pinned, or the lookup
     * will fail when the holder is built.
     */
    open class BaseVH(root: View) : RecyclerView.ViewHolder(root) {
        val pinnedIcon: ImageView = root.findViewById(R.id.dk_item_pinned)

        /**
         * If showPinned is false, the icon is hidden. A pinned item shows it selected. An unpinned
         * item shows it unselected only when canEdit is true, and hides it otherwise. INVISIBLE
         * keeps the icon's space, so card content does not shift.
         */
        fun checkShowPinned(showPinned: Boolean, content: DKContent, canEdit: Boolean) {
            if (showPinned.not()) {
                pinnedIcon.visibility = View.INVISIBLE
            } else {
                if (content.pinned || canEdit) {
                    pinnedIcon.visibility = View.VISIBLE
                    pinnedIcon.isSelected = content.pinned
                } else {
                    pinnedIcon.visibility = View.INVISIBLE
                }

            }
        }
    }

    class VoiceViewHolder(root: View) : BaseVH(root) {
        val titleTv: TextView = root.findViewById(R.id.text_title)
        val durationTv: TextView = root.findViewById(R.id.text_duration)

        /**
         * The rounded background is set once when the holder is created and is never changed in
         * convert.
         */
        init {
            root.background = createShape(
                root.context.dp2px(12.0f),
                root.context.getColor(R.color.text_content_bg)
            )
        }
    }

    class TextViewHolder(root: View) : BaseVH(root) {
        val titleTv: TextView = root.findViewById(R.id.text_title)
        val contentTv: TextView = root.findViewById(R.id.text_content)
        val textTypeIcon: ImageView = root.findViewById(R.id.text_type_icon)

        init {
            root.background = createShape(
                root.context.dp2px(12.0f),
                root.context.getColor(R.color.text_content_bg)
            )
        }
    }


    /**
     * Extends ViewHolder directly rather than BaseVH, so the placeholder layout needs no pin icon.
     */
    class EmptyViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        init {
            root.background = createShape(
                root.context.dp2px(12.0f),
                root.context.getColor(R.color.text_content_bg)
            )
        }

    }

    class ImageWithTextViewHolder(root: View) : BaseVH(root) {
        val image: ImageView = root.findViewById(R.id.image_text_image)
        val typeIcon: ImageView = root.findViewById(R.id.image_text_type_icon)
        val titleTv: TextView = root.findViewById(R.id.image_text_title)
        val contentTv: TextView = root.findViewById(R.id.image_text_content)

        /**
         * Overlay shown behind the white text on thumbnail cards and hidden on cards without a
         * thumbnail.
         */
        val textMask: View = root.findViewById(R.id.image_text_mask)

        /**
         * Frame made visible only for type 6 items with a thumbnail.
         */
        val border: View = root.findViewById(R.id.image_text_border)
    }

    class FolderViewHolder(root: View) : BaseVH(root) {
        val nameTv: TextView = root.findViewById(R.id.folder_name)
    }

    /**
     * Uses the same folder_name id as FolderViewHolder and adds an icon view and an emoji text
     * view, which are toggled in convert.
     */
    class CollectionViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val nameTv: TextView = root.findViewById(R.id.folder_name)
        val emojiTv: TextView = root.findViewById(R.id.collection_icon_tv)
        val icon: ImageView = root.findViewById(R.id.collection_icon_iv)
    }
}

/*
 * Shows one folder of a collection as a list inside the keyboard and lets the user send items,
 * open subfolders or add new content. setPathData fixes which collection and folder the view
 * shows, setContents fills the adapter, and onRefresh reloads every collection from the api,
 * caches it and filters it down to this folder again. Opening a folder adds a new ContentListView
 * on top of the same parent and copies the listeners and path into it; the back icon removes the
 * top view so the one below shows again. setInputListener must be called first, because getBaseUi
 * and folder opening read the listeners with !!.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.BaseErrorRxUi
import com.evbevik.grammarfix.android.base.ImeViewListener
import com.evbevik.grammarfix.android.base.recyclerview.SpacesItemDecoration
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.ContentsViewBinding
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.network.ErrorAction
import com.evbevik.grammarfix.android.network.Message
import com.evbevik.grammarfix.android.utils.api
import com.evbevik.grammarfix.android.utils.downloadImageAndSend
import com.evbevik.grammarfix.android.utils.dp2px
import com.evbevik.grammarfix.android.utils.sendEvent
import com.evbevik.grammarfix.android.utils.getSwipeColors

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentListView : LinearLayout, ContentAdapter.Callback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * A null parentId is passed unchanged to DataManager.getContentsInFolder and to createContent,
     * and it becomes an empty folder value in the deep link.
     */
    private var parentId: Int? = null
    private var collectionId: Int = 0
    private var imeViewListener: ImeViewListener? = null
    private var inputListener: ImeView.InputListener? = null
    private val binding: ContentsViewBinding
    private val contentAdapter: ContentAdapter

    var updateSelectionHandler: ImeView.UpdateSelectionHandler? = null
    /**
     * Keeps the last selection so that opening the add options later can show it at once; the
     * constructor sets it back to empty.
     */
    private var selectedText: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ContentsViewBinding.inflate(LayoutInflater.from(context), this, true)
        contentAdapter = ContentAdapter(context, this, false)
        binding.contentsRv.adapter = contentAdapter
        binding.contentsRv.setHasFixedSize(true)
        binding.contentsRv.addItemDecoration(SpacesItemDecoration(2, context.dp2px(12), true))

        binding.contentsSwipeRefresh.setColorSchemeResources(*getSwipeColors())
        binding.contentsSwipeRefresh.setOnRefreshListener(this::onRefresh)
        binding.backIcon.setOnClickListener {
            (parent as ViewGroup).removeView(this)
        }
        binding.addIcon.setOnClickListener {
            // Read before the header is hidden so that cancel can restore it: at the root it may
            // be INVISIBLE through showBackIcon(false) rather than VISIBLE.
            val backIconVisibility = binding.backIcon.visibility
            binding.addOptions.visibility = View.VISIBLE
            binding.titleTv.visibility = View.INVISIBLE
            binding.backIcon.visibility = View.INVISIBLE
            binding.addIcon.visibility = View.GONE

            // These listeners are set again on every tap of the add icon, so each one uses the
            // back-icon state read on that tap.
            binding.addOptionsCancel.setOnClickListener {
                binding.addOptions.visibility = View.GONE
                binding.titleTv.visibility = View.VISIBLE
                binding.backIcon.visibility = backIconVisibility
                binding.addIcon.visibility = View.VISIBLE
            }

            binding.addOptions3dot.setOnClickListener {
                // Cancel runs first and restores the header, then the add-content panel is shown
                // on top of it.
                binding.addOptionsCancel.callOnClick()
                onAddContentClick()
            }
            // onSelectionChanged only restyles the button while addOptions is visible, so the
            // stored selection is replayed once it has become visible.
            if (selectedText.isNotEmpty()) {
                onSelectionChanged(selectedText)
            }
        }
        binding.addContentPart.itemCallback = callback@{ addType ->
            // A text item is written inside the keyboard (AbcView); other types open the main app.
            if (addType == 1) {
                inputListener?.onAddText(collectionId, parentId)
                return@callback
            }
            inputListener?.onChangeKeyboard()
            val typeName = getTypeName4UrlPath(addType)
            // For example, addType 2 gives "image" and so "add_image", while 21 has no name and
            // falls back to plain "add".
            val finalName = if (typeName.isEmpty()) "add" else "add_$typeName"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("keygo://page/collectionDetail?id=${collectionId}&folder=${parentId ?: ""}&add_type=${finalName}")
            // An activity started from a context that is not an Activity, such as a view inside an
            // input method, needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        selectedText = ""
    }


    /**
     * The request runs on the io scheduler and its result is handled on the main thread. On
     * success the collections are saved to SettingHelper and DataManager before this folder is
     * filtered again. Both the success and error paths stop the spinner.
     */
    override fun onRefresh() {
        val disposable = api.getCollectionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding.contentsSwipeRefresh.isRefreshing = false
                    SettingHelper.saveCachedCollections(it)
                    DataManager.collections = it
                    val contentsInFolder = DataManager.getContentsInFolder(collectionId, parentId)
                    showContentList(contentsInFolder)
                    imeViewListener?.refreshCollectionList(it)
                }, object : ErrorAction() {
                    override fun handle(rxError: Message) {
                        binding.contentsSwipeRefresh.isRefreshing = false
                        imeViewListener?.showError(rxError.message)
                    }
                })
        // The listener is given the subscription to keep track of.
        imeViewListener?.add(disposable)
    }

    fun setInputListener(viewListener: ImeViewListener, inputListener: ImeView.InputListener) {
        this.imeViewListener = viewListener
        this.inputListener = inputListener
    }

    override fun onAddContentClick() {
        binding.addContentPart.visibility = View.VISIBLE
    }

    /**
     * Throws if setInputListener has not been called yet.
     */
    override fun getBaseUi(): BaseErrorRxUi {
        return imeViewListener!!
    }

    override fun requestRefresh() {
        // Setting isRefreshing from code does not call the refresh listener, so onRefresh is
        // called here directly after the spinner is shown.
        binding.contentsSwipeRefresh.isRefreshing = true
        onRefresh()
    }

    fun setPathData(collectionId: Int, parent: Int?) {
        this.collectionId = collectionId
        this.parentId = parent
    }

    fun setContents(datas: ArrayList<DKContent>, name: String, showPinned: Boolean, canEdit: Boolean) {
        contentAdapter.showPinned = showPinned
        contentAdapter.canEdit = canEdit
        binding.titleTv.text = name
        binding.addIcon.visibility = if (canEdit) View.VISIBLE else View.INVISIBLE
        showContentList(datas)
    }

    private fun showContentList(datas: ArrayList<DKContent>) {
        val canEdit = contentAdapter.canEdit
        // The list is copied so that the add placeholder never reaches the caller's list. For
        // example, three items with canEdit become four in the adapter, the last with id -1.
        val newDatas = ArrayList(datas)
        if (canEdit) {
            val addOption = DKContent()
            addOption.id = -1
            newDatas.add(addOption)
        }
        contentAdapter.setNewData(newDatas)
        // The empty view appears only for a list with no items that cannot be edited, because an
        // editable list always holds the placeholder.
        binding.contentsEmpty.visibility = if (datas.isEmpty() && !canEdit) View.VISIBLE else View.GONE
    }

    fun showBackIcon(show: Boolean) {
        binding.backIcon.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * While the options are hidden, the selection is only stored. A non-empty selection turns the
     * button into a tap that creates content from exactly that text, and an empty one shows a
     * prompt and removes the click listener.
     */
    fun onSelectionChanged(selectedText: String?) {
        this.selectedText = selectedText ?: ""
        if (binding.addOptions.visibility == View.VISIBLE) {
            if (!selectedText.isNullOrEmpty()) {
                binding.addOptionsSelectText.run {
                    setText(R.string.add_text_to_collection)
                    setTextColor(ContextCompat.getColor(context, R.color.ct_text_color))
                    background = ContextCompat.getDrawable(context, R.drawable.selector_gray_corner)
                    setOnClickListener {
                        createContent(selectedText)
                    }
                }
            } else {
                binding.addOptionsSelectText.run {
                    setText(R.string.select_text_to_add)
                    setTextColor(ContextCompat.getColor(context, R.color.text_blue))
                    background = null
                    setOnClickListener(null)
                }
            }
        }
    }

    /**
     * The loading indicator is shown when the subscription starts. On success the indicator is
     * hidden, the list reloads through requestRefresh, the selection is cleared and an event is
     * sent. On error the indicator is hidden and the message appears as a toast.
     */
    private fun createContent(content: String) {
        val disposable = DataManager.createContent(collectionId, parentId, "", content)
                .doOnSubscribe {
                    imeViewListener?.showLoading(null, it)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    imeViewListener?.hideLoading()
                    requestRefresh()
                    updateSelectionHandler?.clearSelection()
                    sendEvent(context)
                }, object : ErrorAction() {
                    override fun handle(rxError: Message) {
                        imeViewListener?.hideLoading()
                        imeViewListener?.showToast(rxError.message)
                    }
                })
        imeViewListener?.add(disposable)
    }

    override fun onContentItemClick(position: Int, dkContent: DKContent) {
        // Only an explicit false stops here: with no listener the comparison is false and the
        // click goes ahead.
        if (imeViewListener?.checkCanUse() == false)
            return
        if (!dkContent.isFolder) {
            // Items that are not folders are written to send history and a use event is sent
            // before their content goes out.
            SettingHelper.addSendHistory(dkContent.id)
            val disposable = SubsManager.sendUseEvent(dkContent.id)
            imeViewListener?.add(disposable)
        }
        if (dkContent.isFolder) {
            // The subfolder view fills the same parent on top of this one and takes over its
            // listeners, selection handler and edit permission, with pinned items hidden.
            val parent = parent as ViewGroup
            val contentListView = ContentListView(context, null)
            parent.addView(
                contentListView,
                RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
            contentListView.setInputListener(imeViewListener!!, inputListener!!)
            contentListView.updateSelectionHandler = updateSelectionHandler
            // Children are read again from DataManager's current collections and stored on the
            // clicked item before it is shown.
            dkContent.children = DataManager.getContentsInFolder(collectionId, dkContent.id)
            contentListView.setPathData(collectionId, dkContent.id)
            contentListView.setContents(dkContent.children, dkContent.name, false, contentAdapter.canEdit)
        } else {
            if (dkContent.sendWithName()) {
                // Name and content go on separate lines, each followed by a newline.
                imeViewListener?.onTextSend("${dkContent.name}\n${dkContent.content}\n")
            } else {
                if (dkContent.type == 2) {
                    // Type 2 content is passed to downloadImageAndSend instead of being sent as
                    // text.
                    downloadImageAndSend(context, imeViewListener!!, dkContent.content)
                } else
                    imeViewListener?.onTextSend("${dkContent.content}\n")
            }
        }
    }

    /**
     * Maps an add type to its deep-link path name. Any number not listed, such as 21 to 23,
     * returns "", which the caller turns into "add".
     */
    private fun getTypeName4UrlPath(type: Int): String {
        return when (type) {
            0 -> "folder"
            1 -> "text"
            2 -> "image"
            3 -> "video"
            4 -> "link"
            5 -> "youtube"
            6 -> "pdf"
            7 -> "caption"
            8 -> "email"
            9 -> "phone"
            10 -> "address"
            11 -> "whatsapp"
            12 -> "messenger"
            13 -> "telegram"
            14 -> "zoom"
            15 -> "paypal"
            16 -> "cashapp"
            17 -> "instagram"
            18 -> "facebook"
            19 -> "twitter"
            20 -> "tiktok"
            24 -> "calendar"
            25 -> "linkedin"
            26 -> "stripe"
            27 -> "voice"
            else -> ""
        }
    }

}

/*
 * Builds an input-method panel that shows a drawer of collections, a stack of content lists and
 * buttons for backspace, send, keyboard switching and search, forwarding each user action to the
 * host's InputListener. initData starts the settings and subscription checks, then loads the
 * collection list through api on an IO thread and handles results on the main thread, showing any
 * cached list first when a token exists. Choosing a collection replaces the content container with
 * one new ContentListView, and selection changes go to the topmost list. Every subscription goes
 * into one CompositeDisposable that release disposes. setInputListener must run before the search
 * icon is tapped or contents are shown, because both paths use mInputListener!!.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.ImeViewListener
import com.evbevik.grammarfix.android.bean.CollectionBean
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.ImeViewBinding
import com.evbevik.grammarfix.android.helper.SettingHelper
import com.evbevik.grammarfix.android.network.ErrorAction
import com.evbevik.grammarfix.android.network.Message
import com.evbevik.grammarfix.android.utils.api
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), ImeViewListener,
    CollectionAdapter.Callback, FastInputIME.SelectionChangeListener {
    /**
     * Callbacks into the host; button taps and actions from child views reach it only through this
     * interface.
     */
    interface InputListener {
        fun onBackspace()
        fun onBackspaceAll()
        fun onChangeKeyboard()
        fun onSend()
        fun onTextSend(text: String)
        fun onImageSend(uri: Uri, mimeType: String)
        fun onAddText(collection: Int, parent: Int?)
    }

    /**
     * Handed to each new ContentListView so it can call clearSelection.
     */
    interface UpdateSelectionHandler {
        fun clearSelection()
    }

    override fun startActivityForResult(intent: Intent, req: Int) {
    }

    private val collectionAdapter: CollectionAdapter

    private var mUpdateSelectionHandler: UpdateSelectionHandler? = null
    private var mInputListener: InputListener? = null

    /**
     * Guards the delayed progress display: hideLoading clears it, so a runnable already posted by
     * showLoadingWithProgress skips showing the bar.
     */
    private var needShowProgress = true
    private val mContext = context
    /**
     * Holds every subscription passed to add; once release disposes it, RxJava disposes any later
     * addition immediately.
     */
    private val tasks = CompositeDisposable()

    private val binding: ImeViewBinding

    init {
        binding = ImeViewBinding.inflate(LayoutInflater.from(context), this, true)

        collectionAdapter = CollectionAdapter(context, this)

        binding.collectionRv.setHasFixedSize(true)
        binding.collectionRv.adapter = collectionAdapter

        binding.imeBackgroundMask.setOnClickListener {
            collectionAdapter.hideDrawer()
        }
        binding.imeHamburgerIcon.setOnClickListener {
            collectionAdapter.toggleDrawer()
        }
        binding.imeSearchIcon.setOnClickListener {
            binding.imeSearchResult.visibility = VISIBLE
            // Throws if setInputListener has not been called yet.
            binding.imeSearchResult.setInputListener(mInputListener!!)
            binding.imeSearchResult.initSendHistory()
        }

        binding.addNewCollection.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("keygo://")
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        binding.imeChangeKeyboard.setOnClickListener {
            mInputListener?.onChangeKeyboard()
        }

        binding.imeBackspace.setOnClickListener {
            mInputListener?.onBackspace()
        }
        binding.imeBackspaceAll.setOnClickListener {
            mInputListener?.onBackspaceAll()
        }

        binding.imeSend.setOnClickListener {
            mInputListener?.onSend()
        }

        // Lets the search view use this panel's loading, error and send handling.
        binding.imeSearchResult.setImeViewListener(this)
    }

    /**
     * Ignores both arguments; shows the indeterminate bar 1 and hides the determinate bar 2.
     */
    override fun showLoading(message: String?, disposable: Disposable?) {
        binding.barContainer.visibility = VISIBLE
        binding.imeProgressBar1.visibility = VISIBLE
        binding.imeProgressBar2.visibility = GONE
    }

    /**
     * Waits 60 ms before showing bar 2, so if hideLoading runs within that window the bar never
     * flashes; the bar then starts at progress 2.
     */
    override fun showLoadingWithProgress() {
        needShowProgress = true
        postDelayed({
            if (!needShowProgress) {
                return@postDelayed
            }
            binding.barContainer.visibility = VISIBLE
            binding.imeProgressBar1.visibility = GONE
            binding.imeProgressBar2.visibility = VISIBLE
            binding.imeProgressBar2.progress = 2
        }, 60)
    }

    /**
     * INVISIBLE keeps the bar's layout space, so the content does not jump when it reappears.
     */
    override fun hideLoading() {
        binding.barContainer.visibility = INVISIBLE
        needShowProgress = false
    }

    override fun getProgressBar(): ProgressBar {
        return binding.imeProgressBar2
    }

    /**
     * The positive button only hides the error panel, and the negative button stays hidden, so the
     * user can only dismiss it.
     */
    override fun showError(message: String?) {
        binding.imeErrorMessage.text = message
        binding.imeErrorPart.visibility = VISIBLE
        binding.imeErrorPositiveButton.setOnClickListener {
            binding.imeErrorPart.visibility = GONE
        }
        binding.imeErrorNegativeButton.visibility = GONE
    }

    override fun showErrorWithExit(message: String?) {
        showToast("Not implemented.")
    }

    override fun showToast(message: String?) {
        // A null message shows an empty toast instead of failing.
        Toast.makeText(mContext, message ?: "", Toast.LENGTH_SHORT).show()
    }

    override fun getMContext(): Context {
        return mContext
    }

    override fun startActivity(intent: Intent) {
        mContext.startActivity(intent)
    }

    override fun add(disposable: Disposable) {
        tasks.add(disposable)
    }

    fun release() {
        tasks.dispose()
    }

    fun setUpdateSelectionHandler(h: UpdateSelectionHandler) {
        mUpdateSelectionHandler = h
    }

    fun setInputListener(l: InputListener) {
        mInputListener = l
    }

    override fun onTextSend(text: String) {
        mInputListener?.onTextSend(text)
    }

    override fun onImageSend(uri: Uri, mimeType: String) {
        mInputListener?.onImageSend(uri, mimeType)
    }

    override fun refreshCollectionList(datas: List<CollectionBean>) {
        showCollections(datas)
    }

    /**
     * When SubsManager denies use, shows the upgrade view and returns false; nothing here hides
     * that view again.
     */
    override fun checkCanUse(): Boolean {
        return if (SubsManager.canUse()) {
            true
        } else {
            binding.upgradeView.visibility = VISIBLE
            binding.upgradeView.inputListener = mInputListener
            false
        }
    }

    fun updateEnterText(text: String) {
        binding.imeSend.text = text
    }

    fun addContent2Current(dkContent: DKContent) {
        // Refreshes only the topmost content list, which is the child added last to dkcontentCt.
        findTopContentListView()?.requestRefresh()
    }

    private fun findTopContentListView(): ContentListView? {
        // Returns null when the container is empty, since getChildAt gives null for index -1, or
        // when the last child is not a ContentListView.
        return binding.dkcontentCt.getChildAt(binding.dkcontentCt.childCount - 1) as? ContentListView
    }

    private fun checkSubscription() {
        // Without a token there is no account to query, so no request is made.
        if (SettingHelper.getToken() == null) {
            return
        }
        val disposable = api.getSubscription()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                SubsManager.updateSubscription(it)
                // Run again so the upgrade view appears if the new subscription no longer allows
                // use.
                checkCanUse()

                // A paid plan on an anonymous account asks the user to sign up, so the purchase is
                // kept with a real account.
                if (it.plan.is_paid && SettingHelper.isAnonymousAccount()) {
                    binding.signupView.visibility = VISIBLE
                    binding.signupView.inputListener = mInputListener
                }
            }, {
                // Failures are only logged and leave the current views unchanged.
                it.printStackTrace()
            })
        add(disposable)
    }

    private fun checkSettings() {
        val disposable = api.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Shows the update view with the server's title, body and app URL when an update
                // is forced.
                if (it.force_update) {
                    binding.forceUpdateView.visibility = VISIBLE
                    binding.forceUpdateView.inputListener = mInputListener
                    binding.forceUpdateView.setUpdateInfo(it.update_title, it.update_body, it.app_url)
                }
            }, {
                it.printStackTrace()
            })
        add(disposable)
    }

    /**
     * The settings and subscription checks start first and run on their own. With no token the
     * empty state shows and nothing is fetched. With a token, cached collections appear at once
     * and the first is opened, then the network result replaces them.
     */
    fun initData() {
        checkSettings()
        checkSubscription()
        if (SettingHelper.getToken() == null) {
            showCollections(ArrayList<CollectionBean>())
            return
        } else {
            SettingHelper.getCachedCollections()?.let {
                showCollections(it)
                if (it.isNotEmpty()) {
                    onCollectionChanged(0, it[0])
                }
            }
        }

        val disposable = api.getCollectionList()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Runs on the main thread because the later subscribeOn(mainThread) governs where
                // subscription happens, while the first subscribeOn(io) still moves the network
                // call to IO.
                showLoading(null, it)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                showCollections(it)
                // Saved so the next initData can show the list before the request finishes.
                SettingHelper.saveCachedCollections(it)
                DataManager.collections = it

                if (it.isNotEmpty()) {
                    // Reopens the first collection even if the cached list already did, rebuilding
                    // its content from the fresh data.
                    onCollectionChanged(0, it[0])
                }
            }, object : ErrorAction() {
                override fun handle(message: Message) {
                    hideLoading()
                    showError(message.message)
                    // On failure the empty state replaces any cached list shown earlier.
                    showCollections(ArrayList<CollectionBean>())
                }
            })
        add(disposable)
    }

    /**
     * For an empty list, shows the empty view, and its button text depends on whether a token
     * exists; otherwise the list goes to the drawer adapter.
     */
    private fun showCollections(datas: List<CollectionBean>) {
        if (datas.isEmpty()) {
            binding.imeCollectionEmptyView.visibility = VISIBLE
            binding.imeContentPart.visibility = INVISIBLE

            if (SettingHelper.getToken() == null) {
                // if not logged in
                binding.addNewCollectionDesc.visibility = INVISIBLE
                binding.addNewCollection.setText(R.string.sign_up_sign_in)
            } else {
                // if logged in
                binding.addNewCollectionDesc.visibility = VISIBLE
                binding.addNewCollection.setText(R.string.add_new_collection)
            }
        } else {
            binding.imeCollectionEmptyView.visibility = GONE
            binding.imeContentPart.visibility = VISIBLE
            collectionAdapter.setNewData(datas)
        }
    }

    /**
     * Adds a full-size ContentListView on top of the container at the collection's root, with no
     * parent; needs mInputListener set.
     */
    private fun showContents(datas: ArrayList<DKContent>, collectionId: Int, name: String, canEdit: Boolean) {
        val contentView = ContentListView(context, null)
        binding.dkcontentCt.addView(contentView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        ))
        contentView.setInputListener(this, mInputListener!!)

        contentView.updateSelectionHandler = mUpdateSelectionHandler
        contentView.setPathData(collectionId, null)
        contentView.setContents(datas, name, true, canEdit)
        contentView.showBackIcon(false)
    }

    /**
     * The mask's alpha follows how far the drawer is open; at 0 it is GONE so it stops catching
     * taps meant for the content.
     */
    override fun onDrawerUpdate(progress: Float) {
        binding.imeBackgroundMask.alpha = progress
        if (progress > 0) {
            binding.imeBackgroundMask.visibility = VISIBLE
        } else {
            binding.imeBackgroundMask.visibility = GONE
        }
    }

    override fun onCollectionChanged(index: Int, bean: CollectionBean) {
        // Removes every list, including nested ones, so only the new collection's root list
        // remains; the index is not used.
        binding.dkcontentCt.removeAllViews()
        showContents(DataManager.getContentsInCollection(bean.id),
            bean.id, bean.collection.name,
            bean.canEdit())
    }

    /**
     * Only the topmost list, the one the user sees, gets the selection.
     */
    override fun onSelectionChanged(selectedText: String?) {
        findTopContentListView()?.onSelectionChanged(selectedText)
    }
}

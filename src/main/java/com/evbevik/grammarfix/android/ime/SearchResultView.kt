/*
 * Drives the search panel inside the keyboard. Every change to the text in searchEt, typed through
 * the embedded SearchInputView, triggers a query, and the results or the send history fill the
 * list through SearchAdapter. An empty query shows the reversed send history, while a non-empty
 * one shows DataManager matches minus unknown types, and the empty-state view follows whether the
 * list is empty. Tapping a result hides the key pad and stacks a ContentDetailView over the panel,
 * and that view asks for a history reload when something is sent. The key pad follows searchEt
 * focus: gaining focus shows it, and hideKeyboard clears focus and hides it.
 */
package com.evbevik.grammarfix.android.ime

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evbevik.grammarfix.android.R
import com.evbevik.grammarfix.android.base.ImeViewListener
import com.evbevik.grammarfix.android.bean.DKContent
import com.evbevik.grammarfix.android.databinding.SearchResultViewBinding
import com.evbevik.grammarfix.android.helper.SettingHelper
import kotlin.math.max
import kotlin.math.min

/**
 * 搜索结果列表界面 (上)输入框 (下)键盘
 */
class SearchResultView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    SearchAdapter.Callback {

    private val binding = SearchResultViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val contentAdapter = SearchAdapter(context, this)

    private var query = ""

    private var imeViewListener: ImeViewListener? = null

    private var inputListener: ImeView.InputListener? = null

    init {
        binding.searchContentRv.adapter = contentAdapter
        binding.searchContentRv.setHasFixedSize(true)
        binding.searchContentRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag on the list clears the field's focus and hides the key pad.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
        binding.searchBack.setOnClickListener {
            // Clearing the text also fires the watcher below, so the list resets to send history
            // before the panel is hidden.
            binding.searchEt.setText("")
            visibility = GONE
        }
        binding.searchInputView.onKeyPressedListener = { v, key ->
            onKeyPressed(v, key)
        }
        binding.searchEt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_search, 0, 0, 0)
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                startQuery(s.toString())
            }
        })
        // Only gaining focus shows the key pad; hideKeyboard is what hides it again.
        binding.searchEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchInputView.visibility = VISIBLE
            }
        }

        binding.changeKeyboard.setOnClickListener { inputListener?.onChangeKeyboard() }
        binding.backspace.setOnClickListener { inputListener?.onBackspace() }
        binding.backspaceAll.setOnClickListener { inputListener?.onBackspaceAll() }
        binding.send.setOnClickListener { inputListener?.onSend() }

        // The delayed focus request shows the key pad through the focus listener about 500 ms
        // after the view is created.
        postDelayed({
            binding.searchEt.requestFocus()
        }, 500)
    }

    fun initSendHistory() {
        // History is shown in reverse of its stored order. Entries findDKContent cannot resolve
        // are dropped, and an empty history empties the list.
        val history = SettingHelper.getSendHistory().reversed()
        if (history.isNotEmpty()) {
            // isHistory is set on each resolved item, so the adapter shows its history marker.
            val contents = history.mapNotNull { DataManager.findDKContent(it)?.also { c -> c.isHistory = true } }
            showContents(contents)
        } else {
            showContents(emptyList())
        }
    }

    private fun hideKeyboard() {
        binding.searchEt.clearFocus()
        binding.searchInputView.visibility = GONE
    }

    fun setImeViewListener(c: ImeViewListener) {
        imeViewListener = c
    }

    fun setInputListener(c: ImeView.InputListener) {
        inputListener = c
    }

    internal fun onKeyPressed(v: View, key: String) {
        //key的大致规则是type-info
        if (key.startsWith("KEYCODE-")) {
            // The text after KEYCODE- must be a decimal Android key code, since toInt throws
            // NumberFormatException on anything else.
            val action = key.substring("KEYCODE-".length).toInt()
            when (action) {
                KeyEvent.KEYCODE_DEL -> deleteTextAtCursor()
                KeyEvent.KEYCODE_ENTER -> hideKeyboard()
                KeyEvent.KEYCODE_SPACE -> binding.searchEt.append(" ")
                else -> binding.searchEt.append(key)
            }
        } else if (key.startsWith("ACTION-")) {
            //do nothing
        } else {
            //按键可能是 a,b,c,A,B,C...
            binding.searchEt.append(key)
        }
    }

    private fun deleteTextAtCursor() {
        // 获取当前光标位置和选中文本的范围
        val selectionStart = binding.searchEt.selectionStart
        val selectionEnd = binding.searchEt.selectionEnd
        val editable = binding.searchEt.text

        // 如果有选中的文本差 则删除选中文本
        if (selectionStart != selectionEnd) {
            // min and max cover a selection made backwards, where selectionStart is past
            // selectionEnd; for example, start 5 and end 2 deletes the characters at indices 2 to
            // 4.
            editable.delete(min(selectionStart, selectionEnd), max(selectionStart, selectionEnd))
        } else if (selectionStart > 0) {
            // 删除光标前的字符
            editable.delete(selectionStart - 1, selectionStart)
        }
    }

    private fun startQuery(q: String) {
        query = q
        if (q.isEmpty()) {
            initSendHistory()
        } else {
            // The results are copied into a mutable list so that removeIf can drop unknown-type
            // entries before display.
            val contents = DataManager.searchContents(q).toMutableList()
            contents.removeIf { it.isUnknownType }
            showContents(contents)
        }
    }

    private fun showContents(datas: List<DKContent>) {
        contentAdapter.setNewData(datas)
        binding.searchEmpty.visibility = if (datas.isEmpty()) VISIBLE else GONE
    }

    override fun onContentItemClick(position: Int, dkContent: DKContent) {
        hideKeyboard()
        // A new detail view is added to the container on each click and fills it completely.
        val detailView = ContentDetailView(context, null)
        binding.contentDetailCt.addView(
            detailView,
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        detailView.setContentData(dkContent)
        // setImeViewListener must have been called before any item is tapped, because the listener
        // is force-unwrapped here.
        detailView.setImeViewListener(imeViewListener!!)
        detailView.refreshSendHistoryListener = {
            if (query.isEmpty()) {
                initSendHistory()
            }
        }
    }
}

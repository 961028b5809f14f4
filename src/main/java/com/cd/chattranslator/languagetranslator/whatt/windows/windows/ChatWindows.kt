/*
 * Shows a full-screen accessibility overlay that lists a conversation, lets the user pick an
 * output language per user name, and sends typed messages after optionally translating them. The
 * constructor inflates the layout and wires the listeners once. showConversationWindow attaches
 * the view and fills the spinner, whose selection sets outputLanguageCode, so the window must be
 * shown before userInputTranslation or translateCurrentMsg run. Outgoing text leaves through
 * SendTranslatedMessage, and translated incoming text is written back into the
 * ConversationAdapter. lpChatLayout is shared by every add and update call, and the input-field
 * listeners rewrite its flags so the keyboard can attach.
 */
package com.cd.chattranslator.languagetranslator.whatt.windows.windows

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cd.chattranslator.languagetranslator.R
import com.cd.chattranslator.languagetranslator.whatt.windows.adapter.ConversationAdapter
import com.cd.chattranslator.languagetranslator.whatt.windows.getMyPreferences
import com.cd.chattranslator.languagetranslator.whatt.windows.helper.Translation
import com.cd.chattranslator.languagetranslator.whatt.windows.isInternetConnected
import com.cd.chattranslator.languagetranslator.whatt.windows.models.ConversationModel
import com.cd.chattranslator.languagetranslator.whatt.windows.utils.Constants
import com.cd.chattranslator.languagetranslator.whatt.windows.utils.LanguagesMapper
import com.cd.chattranslator.languagetranslator.whatt.windows.utils.LanguagesModel

@SuppressLint("ClickableViewAccessibility")
class ChatWindows(var context: Context) : ConversationAdapter.OnItemClickTranslate {

    /**
     * Created in showConversation; translateCurrentMsg's callback uses it, so a non-empty
     * conversation must have been shown first or the lateinit access throws.
     */
    private lateinit var conversationadapter: ConversationAdapter
    /**
     * Assigned only in the spinner's onItemSelected; both translation paths read it and throw if
     * no selection has happened yet.
     */
    private lateinit var outputLanguageCode: String
    /**
     * Same order as the spinner items, so a spinner position indexes both lists.
     */
    private lateinit var listLanguages: List<LanguagesModel>
    /**
     * Receives every outgoing message; while null, the safe calls drop messages silently.
     */
    private var sendMessage: SendTranslatedMessage? = null
    private var windowsManagerChatLayout: WindowManager? = null
    /**
     * One instance is reused for addView and every updateViewLayout, so flag changes made in the
     * listeners persist into later updates.
     */
    private var lpChatLayout: WindowManager.LayoutParams = WindowManager.LayoutParams()
    /**
     * Prevents adding the same view twice; only removeChatWindow resets it.
     */
    private var isWindowAdded = false
    lateinit var chatview: ConstraintLayout
    private var currentspinnerposition = 0

    init {
        setupChatLayout()
    }

    fun setOnTranslatedMsgSendListener(onItemClickListener: SendTranslatedMessage) {
        sendMessage = onItemClickListener
    }

    private fun setupChatLayout() {
        windowsManagerChatLayout = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Anonymous subclass so the back key closes the overlay; the event is still passed to
        // super afterwards.
        chatview = object : ConstraintLayout(context) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    removeChatWindow()
                }
                return super.dispatchKeyEvent(event)
            }
        }

        // The overlay type is set only on API 22 and above; older versions keep the default
        // LayoutParams type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            lpChatLayout.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY

        lpChatLayout.format = PixelFormat.TRANSLUCENT
        // Starts non-focusable so the overlay takes no key or IME focus until the text field is
        // focused or tapped.
        lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        lpChatLayout.width = WindowManager.LayoutParams.MATCH_PARENT
        lpChatLayout.height = WindowManager.LayoutParams.MATCH_PARENT
        val inflater = LayoutInflater.from(context)
        // chatview is the inflation root, so every findViewById on chatview reaches the layout's
        // ids.
        inflater.inflate(R.layout.conversation_layout, chatview)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        chatview.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        setupListeners()
    }

    private fun populateSpinner(userName: String) {
        val items = mutableListOf<String>()
        // Reparsed on every show, because populateSpinner runs from each showConversationWindow
        // call.
        listLanguages = LanguagesMapper(context).loadAndParseLanguages()
        listLanguages.map {
            items.add(it.languagename)
        }

        val spinnerAdapter: ArrayAdapter<*> = ArrayAdapter<Any?>(
            context,
            android.R.layout.simple_list_item_1, items as List<Any?>
        )
        chatview.findViewById<Spinner>(R.id.languageSpinner).adapter = spinnerAdapter
        // The stored value is the spinner index saved under userName; "14" is only the fallback.
        // Because enableFloating opens with an empty name, all of those openings share the "" key.
        chatview.findViewById<Spinner>(R.id.languageSpinner)
            .setSelection( context.getMyPreferences().getString(userName, "14")!!.toInt())
        chatview.findViewById<Spinner>(R.id.languageSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (parent.getChildAt(0) as TextView).setTextColor(Color.BLACK)
                    // Any exception is swallowed, leaving outputLanguageCode at its previous
                    // value, or unset.
                    try {
                        outputLanguageCode = listLanguages[position].languagecode
                        currentspinnerposition = position
                        // Persisting under userName lets the next show for the same name restore
                        // this position.
                        context.getMyPreferences().edit {
                            putString(userName, position.toString())
                        }
                    } catch (e: Exception) {
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * userName is both the header label and the preference key for the saved language.
     */
    fun showConversationWindow(userName: String) {
        if (!isWindowAdded) {
            isWindowAdded = true
            windowsManagerChatLayout!!.addView(chatview, lpChatLayout)
            chatview.findViewById<TextView>(R.id.userName).text = userName
            populateSpinner(userName)
        }
    }

     /**
      * windowToken is non-null only while attached, so calling this twice, or before showing, does
      * nothing.
      */
     fun removeChatWindow() {
        if (chatview.windowToken != null) {
            windowsManagerChatLayout?.removeView(chatview)
            isWindowAdded = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        chatview.findViewById<EditText>(R.id.etSendMsg)
            .setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // Assignment replaces FLAG_NOT_FOCUSABLE entirely, making the window focusable
                    // so the soft keyboard can attach; updateViewLayout applies the change.
                    lpChatLayout.flags =
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }

        chatview.findViewById<EditText>(R.id.etSendMsg).setOnClickListener { view ->
            lpChatLayout.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            // Unlike the focus path, a tap also requests a visible soft-input state.
            lpChatLayout.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        chatview.findViewById<ImageView>(R.id.backNav).setOnClickListener {
            removeChatWindow()
        }

        chatview.findViewById<ImageView>(R.id.sendButton).setOnClickListener { view ->
            val userInput = chatview.findViewById<EditText>(R.id.etSendMsg).text.toString()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // Only the field changes here; it reaches the window at the next updateViewLayout call
            // with lpChatLayout.
            lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            userInputTranslation(userInput)
        }
    }

     fun userInputTranslation(userInput: String) {
        // When offline or the input is empty, translation is skipped and the text, even an empty
        // string, is sent unchanged.
        if (context.isInternetConnected() && userInput.isNotEmpty()) {

            val translation = Translation(context)
            translation.runTranslation(userInput, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(translatedMessage: String, languageName: String) {
                    // The string "0" is handled as having no translation result, so the original
                    // input is sent instead; either way the field is cleared.
                    when (translatedMessage) {
                        "0" -> {
                            sendMessage?.triggerMsg(userInput)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
                        }
                        else -> {
                            sendMessage?.triggerMsg(translatedMessage)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
                        }
                    }
                }
            })
        } else {
            sendMessage?.triggerMsg(userInput)
            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
        }
    }

    /**
     * An empty list leaves the previous adapter in place. Otherwise a fresh adapter replaces it
     * and the list scrolls to the last item, e.g. size 5 scrolls to position 4.
     */
    fun showConversation(conversation: List<ConversationModel>) {
        if (conversation.isNotEmpty()) {
            conversationadapter = ConversationAdapter(context, conversation)
            conversationadapter.setOnTranslateMsg(this)
            chatview.findViewById<RecyclerView>(R.id.recyclerView).adapter = conversationadapter
            chatview.findViewById<RecyclerView>(R.id.recyclerView)
                .smoothScrollToPosition(conversation.size - 1)
        }
    }

    /**
     * Runs only when online and the "rChatTranslation" preference is true; otherwise the adapter
     * item stays as it was.
     */
    override fun translateCurrentMsg(msg: String, itemPosition: Int) {
        if (context.isInternetConnected() &&
            context.getMyPreferences().getBoolean("rChatTranslation", false)
        ) {
            val translation = Translation(context)
            translation.runTranslation(msg, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(translatedMessage: String, languageName: String) {
                    when (translatedMessage) {
                        "0" -> {
                            // A "0" result writes the original message back into that row.
                            conversationadapter.changeMsg(itemPosition, msg)
                        }
                        else -> {
                            conversationadapter.changeMsg(itemPosition, translatedMessage)
                        }
                    }
                }
            })
        }
    }

    /**
     * Implemented by the owner to deliver the final, possibly translated, text.
     */
    interface SendTranslatedMessage {
        fun triggerMsg(msg: String)
    }
    @SuppressLint("ClickableViewAccessibility")
    fun enableFloating(
        floatingOverlay: View,
        mWindowManager: WindowManager,
        layoutParams: WindowManager.LayoutParams
    ) {
        // The flag is read once, at call time; if it is false, no touch listener is attached and
        // the overlay neither drags nor opens the window.
        if (Constants.isFloatingEnable) {
            floatingOverlay.setOnTouchListener(object : View.OnTouchListener {
                // The window position and raw touch point are captured at ACTION_DOWN, and each
                // move is applied as an offset from them.
                private var initialX = 0
                private var initialY = 0
                private var initialTouchX = 0f
                private var initialTouchY = 0f
                private var isMove: Boolean = false

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Reset on every press so a press without movement counts as a tap.
                            isMove = false
                            initialX = layoutParams.x
                            initialY = layoutParams.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            // Any single MOVE event, however small, marks a drag and suppresses
                            // opening; a tap opens the window with an empty user name.
                            if (!isMove)
                                showConversationWindow("")
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            isMove = true
                            //Calculate the X and Y coordinates of the view.
                            layoutParams.x = initialX + (event.rawX - initialTouchX).toInt()
                            layoutParams.y = initialY + (event.rawY - initialTouchY).toInt()

                            //Update the layout with new X & Y coordinate
                            mWindowManager.updateViewLayout(floatingOverlay, layoutParams)
                            return true
                        }
                    }
                    // Other actions, such as ACTION_CANCEL, are not consumed.
                    return false
                }
            })
        }
    }

}

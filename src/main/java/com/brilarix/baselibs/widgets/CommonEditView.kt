/*
 * Combines a title, an EditText and a clickable icon into one input row inflated into this
 * LinearLayout. Construction inflates the child views first and then applies the XML attributes
 * through the public setters. Enter presses and programmatic fills both feed the single
 * OnEditTextEnterAction slot, while the icon launches ScanActivity for a result. Editability is
 * kept only as the EditText's enabled flag, and every icon visibility change is checked against
 * it.
 */
package com.brilarix.baselibs.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.brilarix.baselibs.R
import com.brilarix.baselibs.camera.ScanActivity
import com.brilarix.baselibs.utils.BaseOnKeyListener

class CommonEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    private lateinit var rootLayout: LinearLayout
    private lateinit var title: TextView
    // Kotlin callers read editText / editTextContent as properties as well as through the functions
    @get:JvmName("editTextView") lateinit var editText: EditText
        private set
    @get:JvmName("editTextContentValue") val editTextContent: String get() = getEditTextContent()
    private lateinit var icon: ImageView
    private var lastClickTime: Long = 0
    private val minInterval = 500
    private var onEditTextEnterAction: OnEditTextEnterAction? = null

    /**
     * Editability is read back from the EditText's enabled flag rather than stored separately.
     */
    private val editTextIsEditable: Boolean
        get() = editText.isEnabled

    val views =
        mutableMapOf<Int, View>()

    /**
     * Views are inflated before attributes are read because every setter called from
     * initAttributes dereferences the lateinit views.
     */
    init {
        initViews()
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonEditView)

        val title = typedArray.getString(R.styleable.CommonEditView_title)
        setTitle(title)

        val hint = typedArray.getString(R.styleable.CommonEditView_hint)
        setHint(hint)

        // Applied before iconVisible so setIconVisible sees the final enabled state; a
        // non-editable view keeps its icon INVISIBLE whatever iconVisible says.
        val hasContentEditable = typedArray.getBoolean(R.styleable.CommonEditView_isEditable, true)
        setEditTextIsEditable(hasContentEditable)

        val iconVisible = typedArray.getInt(R.styleable.CommonEditView_iconVisible, 0)
        setIconVisible(iconVisible)

        val inputType = typedArray.getInt(R.styleable.CommonEditView_inputType, InputType.TYPE_CLASS_TEXT)
        setInputType(inputType)

        typedArray.recycle()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_common_edit_view, this)

        rootLayout = rootView.findViewById(R.id.root_layout)
        title = rootView.findViewById(R.id.title)
        editText = rootView.findViewById(R.id.edit_text)
        icon = rootView.findViewById(R.id.iv_bar_code)

        // Debounces Enter: with presses at 1000, 1300 and 1550 ms, the second is dropped (300 <
        // 500) without moving lastClickTime, so the third (550 after the first accepted one) fires
        // the action. Because lastClickTime starts at 0, the first press goes through.
        editText.setOnKeyListener(object : BaseOnKeyListener() {
            override fun onEnterKey(v: View?, keyCode: Int, event: KeyEvent?) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime < minInterval) {
                    return  // 在500毫秒内再次按下Enter键，不做任何操作
                }
                lastClickTime = currentTime
                onEditTextEnterAction?.onTextEntered(editText, editText.text.toString())
            }
        })
        editText.setSelectAllOnFocus(true)
    }

    private fun startScanActivity(activity: Activity, requestCode: Int, view: View) {
        // 启动扫描 Activity
        val intent = Intent(activity, ScanActivity::class.java)
        activity.startActivityForResult(intent, requestCode)
    }

    fun clearText() {
        editText.setText("")
    }

    fun getEditText(): EditText {
        return editText
    }

    fun getEditTextContent(): String {
        return editText.text.toString()
    }

    /**
     * Unlike the Enter path, this calls the action immediately and without the 500 ms debounce,
     * once per call even when the content is unchanged.
     */
    fun setEditTextAndSelect(content: String?) {
        editText.setText(content)
        editText.selectAll()
        editText.setSelectAllOnFocus(true)
        onEditTextEnterAction?.onTextEntered(editText, editText.text.toString())
    }

    fun disableEditing() {
        setEditTextIsEditable(false)
    }

    fun requestEditFocus(): Boolean {
        return editText.requestFocus()
    }

    /**
     * Fills the same action slot as setOnEditTextEnterAction, so the later call wins; the icon
     * click starts ScanActivity through the given activity and requestCode.
     */
    fun setScanAction(activity: Activity, requestCode: Int, action: OnEditTextEnterAction) {
        icon.setOnClickListener { v ->
            startScanActivity(activity, requestCode, v)
        }

        onEditTextEnterAction = action
    }

    fun setEditText(s: String?) {
        editText.setText(s)
    }

    /**
     * Disabling hides the icon as INVISIBLE, keeping its space; enabling shows it again even if it
     * had been GONE.
     */
    fun setEditTextIsEditable(isEditable: Boolean) {
        rootLayout.isEnabled = isEditable
        editText.isEnabled = isEditable

        if (isEditable) {
            setIconVisible(VISIBLE)
        } else {
            setIconVisible(INVISIBLE)
        }
    }

    /**
     * A View holds one OnKeyListener, so this replaces the debounced Enter handler installed in
     * initViews.
     */
    fun setEditTextOnKeyListener(listener: OnKeyListener) {
        editText.setOnKeyListener(listener)
    }

    fun setHint(text: String?) {
        editText.hint = text
    }

    /**
     * Values other than VISIBLE, INVISIBLE or GONE are ignored; while the field is disabled the
     * icon stays INVISIBLE.
     */
    fun setIconVisible(visibility: Int) {
        if (editTextIsEditable) {
            when (visibility) {
                VISIBLE -> icon.visibility = VISIBLE
                INVISIBLE -> icon.visibility = INVISIBLE
                GONE -> icon.visibility = GONE
            }
        } else {
            icon.visibility = INVISIBLE
        }
    }

    fun setInputType(inputType: Int) {
        editText.inputType = inputType
    }

    fun setOnEditTextEnterAction(action: OnEditTextEnterAction) {
        onEditTextEnterAction = action
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun interface OnEditTextEnterAction {
        fun onTextEntered(mEditText: EditText, text: String)
    }
}

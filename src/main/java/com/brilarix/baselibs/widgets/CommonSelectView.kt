/*
 * Shows a title, a read-only content TextView and an icon as one selectable row inflated into this
 * LinearLayout. Child views are looked up first, and then the XML title and iconVisible attributes
 * are applied through the public setters. The enabled state drives the root layout and the icon,
 * but setIconVisible is not gated by it, so whichever of the two is called last decides the icon.
 */
package com.brilarix.baselibs.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.brilarix.baselibs.R

class CommonSelectView @JvmOverloads constructor(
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

    val views =
        mutableMapOf<Int, View>()

    private lateinit var rootLayout: LinearLayout
    private lateinit var title: TextView
    // Kotlin callers use content / contentView as properties as well as through the functions
    @get:JvmName("contentTextView") lateinit var contentView: TextView
        private set
    /**
     * The property setter takes a non-null String while setContent also accepts null; the JVM
     * names avoid a clash with the getContent and setContent functions.
     */
    @get:JvmName("contentText") @set:JvmName("contentText") var content: String
        get() = getContent()
        set(value) = setContent(value)
    private lateinit var icon: ImageView

    init {
        initViews()
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSelectView)
        val title = typedArray.getString(R.styleable.CommonSelectView_title)
        setTitle(title)

        // The default 0 equals View.VISIBLE; unrecognised values leave the icon unchanged.
        val iconVisible = typedArray.getInt(R.styleable.CommonSelectView_iconVisible, 0)
        setIconVisible(iconVisible)

        typedArray.recycle()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_common_select_view, this)

        rootLayout = view.findViewById(R.id.root_layout)
        title = view.findViewById(R.id.title)
        contentView = view.findViewById(R.id.tv_content)
        icon = view.findViewById(R.id.icon)
    }

    fun clearContent() {
        contentView.text = ""
    }

    fun getContent(): String {
        return contentView.text.toString()
    }

    fun getContentView(): TextView {
        return contentView
    }

    fun setContent(content: String?) {
        contentView.text = content
    }

    /**
     * Besides the view's own flag, this mirrors the state onto the root layout and shows the icon
     * only when enabled, overriding any earlier setIconVisible.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        rootLayout.isEnabled = enabled
        icon.visibility = if (enabled) {
            VISIBLE
        } else {
            INVISIBLE
        }
    }

    fun setIconVisible(visibility: Int) {
        when (visibility) {
            VISIBLE -> icon.visibility = VISIBLE
            INVISIBLE -> icon.visibility = INVISIBLE
            GONE -> icon.visibility = GONE
        }
    }

    fun setTitle(text: String?) {
        title.text = text
    }
}

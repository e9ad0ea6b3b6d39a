// Stand-in for me.ibrahimsn:SmoothBottomBar: a bottom navigation bar drawing the items of the
// menu resource named by the layout's app:menu attribute in equal cells. The active item sits on
// a rounded indicator with its title; the others show their icon. A tap on another item makes it
// active and tells the listener its index; setActiveItem changes the item without telling it.
package me.ibrahimsn.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.widget.PopupMenu
import androidx.core.graphics.drawable.DrawableCompat

class SmoothBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Item(val title: String, val icon: Drawable?)

    private val items: List<Item>
    private var activeItem = 0
    private var onItemSelected: ((Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val barHeight = (56 * density).toInt()
    private val iconSize = (24 * density).toInt()
    private val itemPadding = 10 * density
    private val indicatorRadius = 20 * density

    private val activeColor: Int
    private val inactiveColor: Int
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14 * density
        textAlign = Paint.Align.LEFT
    }
    private val indicatorRect = RectF()

    /**
     * Only the theme's colorPrimary and textColorSecondary set the colours here; the library's own
     * bar attributes, such as its background, indicator and text colours, are not read.
     */
    init {
        val theme = context.theme.obtainStyledAttributes(
            intArrayOf(android.R.attr.colorPrimary, android.R.attr.textColorSecondary)
        )
        activeColor = theme.getColor(0, Color.BLACK)
        inactiveColor = theme.getColor(1, Color.GRAY)
        theme.recycle()
        indicatorPaint.color = Color.argb(0x33, Color.red(activeColor), Color.green(activeColor), Color.blue(activeColor))
        textPaint.color = activeColor
        items = readMenu(context, attrs)
    }

    /** The items of the menu resource in the attribute named "menu", in menu order. */
    private fun readMenu(context: Context, attrs: AttributeSet?): List<Item> {
        if (attrs == null) return emptyList()
        val menuRes = (0 until attrs.attributeCount)
            .firstOrNull { attrs.getAttributeName(it) == "menu" }
            ?.let { attrs.getAttributeResourceValue(it, 0) }
            ?: 0
        if (menuRes == 0) return emptyList()
        val menu = PopupMenu(context, this).menu
        MenuInflater(context).inflate(menuRes, menu)
        return (0 until menu.size()).map { index ->
            val menuItem = menu.getItem(index)
            Item(menuItem.title?.toString() ?: "", menuItem.icon?.mutate())
        }
    }

    fun setOnItemSelected(listener: (Int) -> Unit) {
        onItemSelected = listener
    }

    fun setActiveItem(pos: Int) {
        activeItem = pos
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(barHeight, heightMeasureSpec)
        )
    }

    private fun cellWidth(): Float = if (items.isEmpty()) 0f else width.toFloat() / items.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = cellWidth()
        val centreY = height / 2f
        items.forEachIndexed { index, item ->
            val cellLeft = index * cell
            val active = index == activeItem
            // The active cell shows the title beside the icon, the pair centred in the cell.
            val textWidth = if (active) textPaint.measureText(item.title) else 0f
            val contentWidth = iconSize + if (active) itemPadding + textWidth else 0f
            val contentLeft = cellLeft + (cell - contentWidth) / 2f
            if (active) {
                indicatorRect.set(
                    contentLeft - itemPadding, centreY - iconSize / 2f - itemPadding,
                    contentLeft + contentWidth + itemPadding, centreY + iconSize / 2f + itemPadding
                )
                canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint)
                val baseline = centreY - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(item.title, contentLeft + iconSize + itemPadding, baseline, textPaint)
            }
            item.icon?.let { icon ->
                DrawableCompat.setTint(icon, if (active) activeColor else inactiveColor)
                val left = contentLeft.toInt()
                val top = (centreY - iconSize / 2f).toInt()
                icon.setBounds(left, top, left + iconSize, top + iconSize)
                icon.draw(canvas)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            val index = (event.x / cellWidth()).toInt().coerceIn(0, items.size - 1)
            if (index != activeItem) {
                // The indicator jumps to the new cell at once here, unlike the library, which
                // animates it between items.
                activeItem = index
                invalidate()
                onItemSelected?.invoke(index)
            }
            performClick()
        }
        return true
    }
}

/*
 * Lists a fixed set of bottom-sheet options, each row showing an icon, a title and, when a
 * description is present, a subtitle. Optional colours apply to the icon and the title. Tapping a
 * row first runs the option's own action and then calls the shared click listener. The list is
 * fixed when the adapter is built and cannot be replaced, and the divider is hidden under the last
 * row.
 */
package jp.selrerex.msteam.presentation.ui.custom.bottomsheetmedia.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import jp.selrerex.android.renew.core.base.listener.ItemClickListener
import jp.selrerex.attachment.view.ItemBottomSheetOptionsBinding
import jp.selrerex.attachment.view.AppResources
import jp.selrerex.msteam.presentation.ui.custom.bottomsheetoptions.BottomSheetOption

class MenuOptionAdapter(
    private val menuOptions: List<BottomSheetOption> = listOf(),
    private val recyclerViewItemClick: ItemClickListener<BottomSheetOption>
) : RecyclerView.Adapter<MenuOptionAdapter.MenuOptionViewHolder>() {

    init {
        // IDs are positions, which stay fixed because the option list never changes.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return menuOptions.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MenuOptionViewHolder, position: Int) {
        val model = menuOptions[position]
        holder.binding.icon.setImageResource(model.iconId)
        holder.binding.tvTitle.text = model.title

        // True for both a null and an empty description.
        if (TextUtils.isEmpty(model.description)) {
            holder.binding.tvSubtitle.isVisible = false
        } else {
            // Gives the title a top padding of dimen_7 only on rows that show a subtitle.
            holder.binding.tvTitle.setPadding(
                0,
                holder.binding.icon.context.resources.getDimension(AppResources.Dimen.dimen_7).toInt(),
                0,
                0
            )
            holder.binding.tvSubtitle.isVisible = true
            holder.binding.tvSubtitle.text = model.description
        }

        // -1 means keep the layout's colour; any other value is resolved as a colour resource ID.
        if (model.iconColor != -1) {
            val colorIcon = ContextCompat.getColor(
                holder.binding.icon.context,
                model.iconColor
            )
            holder.binding.icon.setColorFilter(colorIcon)
        }

        if (model.titleColor != -1) {
            val colorTitle = ContextCompat.getColor(
                holder.binding.icon.context,
                model.titleColor
            )
            holder.binding.tvTitle.setTextColor(colorTitle)
        }

        holder.binding.root.setOnClickListener {
            // The option's action is optional and runs before the listener is called.
            model.onAction?.onClickOption()
            recyclerViewItemClick.onItemClick(it, model)
        }
        // The divider stays in the layout but is not drawn on the last row; with three options,
        // only position 2 hides it.
        holder.binding.vLine.isInvisible = position == menuOptions.size - 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MenuOptionViewHolder {
        return MenuOptionViewHolder(
            ItemBottomSheetOptionsBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    inner class MenuOptionViewHolder(val binding: ItemBottomSheetOptionsBinding) :
        RecyclerView.ViewHolder(binding.root)
}

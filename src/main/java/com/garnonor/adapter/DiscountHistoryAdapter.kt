/*
 * Lists operator discount entries in a RecyclerView, one item_discount_structure row per
 * DiscountStructurePojo. Entries are appended through addHistoryToList. Each bound row is cleared
 * and then filled with the operator name and discount text.
 */
package com.garnonor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garnonor.R
import com.garnonor.pojo.DiscountStructurePojo

import kotlinx.android.synthetic.main.item_discount_structure.view.*

class DiscountHistoryAdapter(list: MutableList<DiscountStructurePojo>) : RecyclerView.Adapter<DiscountHistoryAdapter.ViewHolder>() {

    // Keeps the caller's list object itself, so entries added here are visible to the caller as
    // well.
    private val list: MutableList<DiscountStructurePojo> = list


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.clear()
        holder.onBind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_discount_structure, parent, false))
    }


    // Appends without removing earlier entries, then rebinds all rows with notifyDataSetChanged.
    internal fun addHistoryToList(list: List<DiscountStructurePojo>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        fun clear() {

            itemView.tv_operator_name.setText("")
            itemView.tv_discount_structure.setText("")


        }

        fun onBind(position: Int) {
            val model = list.get(position)
            val operatorName = model.operatorName
            val discountStructure = model.discount
            inflateData(operatorName, discountStructure)
        }

        /**
         * Both values are nullable Strings read from the model and passed to setText unchanged.
         */
        private fun inflateData(operatorName: String?, discountStructure: String?) {
            itemView.tv_operator_name.setText(operatorName)
            itemView.tv_discount_structure.setText(discountStructure)
        }


    }

}

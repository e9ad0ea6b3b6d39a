/*
 * Shows paged YouTube search results in a RecyclerView, with one inflated data-binding row per
 * result. The paging list supplies items through getItem, and each holder binds the result and the
 * shared click callback to its layout. Glide then fills the row's image from the default
 * thumbnail. The diff callback lets the adapter tell matching rows from changed ones when a new
 * paged list arrives.
 */
package com.bralato.social.ui.common.youtube.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.databinding.YoutubeSearchItemBinding
import com.bralato.social.tools.anko.AnkoLogger
import com.bumptech.glide.Glide
import com.google.api.services.youtube.model.SearchResult

class YoutubeSearchAdapter(var mClickFunction: (SearchResult) -> Unit) : PagedListAdapter<SearchResult, YoutubeSearchAdapter.PagerViewHolder>(diffCallback), AnkoLogger{
    companion object {
        /**
         * Two rows count as the same item when their ids match, and a row is redrawn only when the
         * new result no longer equals the old one.
         */
        var diffCallback: DiffUtil.ItemCallback<SearchResult> = object : DiffUtil.ItemCallback<SearchResult>(){
            override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
                return oldItem == newItem
            }
        }
    }

    class PagerViewHolder(val binding : YoutubeSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun from(parent: ViewGroup) : PagerViewHolder {
                val binding = YoutubeSearchItemBinding.inflate( LayoutInflater.from(parent.context), parent,false)
                return PagerViewHolder(
                    binding
                )
            }
        }

        fun bind(clickFunction: (SearchResult) -> Unit, model: SearchResult) {
            binding.bModel = model
            binding.bOnClick = clickFunction
            // Applies the bound model and click handler at once rather than on the next frame, so
            // a recycled row shows its new result straight away.
            binding.executePendingBindings()
            // Results with no default thumbnail skip the image load.
            if (model.snippet.thumbnails.default != null) {
                Glide.with(binding.youtubeSearchItemImage)
                    .load(model.snippet.thumbnails.default.url)
                    .into(binding.youtubeSearchItemImage)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        return PagerViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        val modelPosition = getItem(position)
        if (modelPosition != null) {
            holder.bind(mClickFunction, modelPosition)
        }
    }

}

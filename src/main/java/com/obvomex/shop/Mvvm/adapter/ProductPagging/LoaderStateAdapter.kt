package com.obvomex.shop.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvomex.shop.R

/**
 * The header and footer row of a paged list: a spinner while a page loads, and after a failed
 * load the error with a retry button that calls retry.
 */
class LoaderStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoaderStateAdapter.LoaderViewHolder>() {

    class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.loaderProgress)
        val error: TextView = view.findViewById(R.id.loaderError)
        val retryButton: TextView = view.findViewById(R.id.loaderRetry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loader_state, parent, false)
        return LoaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.error.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        holder.retryButton.visibility = holder.error.visibility
        holder.retryButton.setOnClickListener { retry() }
    }
}

/*
 * Shows a searchable list of bus lines backed by LinesViewModel. initViews wires the RecyclerView
 * adapter, a row click handler and a debounced search box, while initData asks the view model to
 * load lines and observes its LiveData. Each list the view model posts replaces the adapter
 * contents. Search text reaches filterLines only after typing pauses. Tapping a row passes that
 * line's id and name to LineDetailActivity.
 */
package com.fenvolin.yantaibus.activity

import android.os.Bundle
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fenvolin.bustrip.activity.LineDetailActivity
import com.fenvolin.bustrip.utils.BusLineUtils
import com.fenvolin.common.app.BaseVMActivity
import com.fenvolin.yantaibus.R
import com.fenvolin.yantaibus.adapter.LinesAdapter
import com.fenvolin.yantaibus.net.response.LineInfoResponse
import com.fenvolin.yantaibus.viewmodel.LinesViewModel

import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class LinesActivity : BaseVMActivity<LinesViewModel>() {
    private var searchEditText: EditText? = null

    private var searchHistoryView: RecyclerView? = null
    private var linesAdapter: LinesAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_lines
    }

    override fun getCommonTitleStr(): String {
        return "线路列表"
    }

    /**
     * et_search must be found before the RxTextView call below, which dereferences it with !!, so
     * a layout without that id throws here.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        searchEditText = findViewById(R.id.et_search)
        searchHistoryView = findViewById(R.id.rv_search_history)

        linesAdapter = LinesAdapter(R.layout.item_line)
        searchHistoryView?.adapter = linesAdapter
        // The clicked item is cast to LineInfoResponse, which holds because the adapter is typed
        // to that class.
        linesAdapter?.setOnItemClickListener(OnItemClickListener { adapter, _, position ->
            val lineInfoResponse = adapter.getItem(position) as LineInfoResponse
            lineInfoResponse.let {
                BusLineUtils.identity(it.lineName)
                LineDetailActivity.startLineDetail(this@LinesActivity, it.lineId, it.lineName)

            }
        })
        // Reload the line list from the text typed into the search box
        RxTextView.textChanges(searchEditText!!)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .skip(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<CharSequence> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // This runs on the main thread once typing has paused for 500 ms. skip(1)
                    // drops the first emission, which RxTextView makes with the current text on
                    // subscribe, so the first list comes from initData rather than a filter call.
                    override fun onNext(lineName: CharSequence) {
                        mViewModel?.filterLines(lineName.toString())
                    }

                    // An error ends the stream, and after that typing no longer reaches
                    // filterLines.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun initData() {
        mViewModel.loadLines()
        // setList swaps in each emitted list as a whole, so rows are never merged with earlier
        // results.
        mViewModel.getLinesData().observe(this, Observer {
            linesAdapter?.setList(it)
        })
    }


}

package com.fenvolin.yantaibus.activity

import android.os.Bundle
import android.widget.EditText

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.d.d_2
import com.fenvolin.bustrip.activity.LineDetailActivity
import com.fenvolin.bustrip.utils.BusLineUtils
import com.fenvolin.common.app.BaseVMActivity
import com.fenvolin.yantaibus.R
import com.fenvolin.yantaibus.adapter.LinesAdapter
import com.fenvolin.yantaibus.net.response.LineInfoResponse
import com.fenvolin.yantaibus.viewmodel.LinesViewModel

import io.reactivex.disposables.b_2
import io.reactivex.n
import io.reactivex.s.c.a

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
     * Both views must exist in activity_lines; the search box is unwrapped with !! below, so a
     * missing id throws.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        searchEditText = findViewById(R.id.et_search)
        searchHistoryView = findViewById(R.id.rv_search_history)

        linesAdapter = LinesAdapter(R.layout.item_line)
        searchHistoryView?.adapter = linesAdapter
        linesAdapter?.Q(d_2 { adapter, _, position ->
            val lineInfoResponse = adapter.getItem(position) as LineInfoResponse
            // The cast holds because LinesAdapter only holds LineInfoResponse items; a null lineId
            // or lineName is passed on unchanged.
            lineInfoResponse.let {
                BusLineUtils.recordLineName(it.lineName)
                LineDetailActivity.startLineDetail(this@LinesActivity, it.lineId, it.lineName)

            }
        })
        // Reload the line list from the text typed into the search box
        b.i.a.c.a.a(searchEditText!!)
                .h(500L, TimeUnit.MILLISECONDS)
                .u(1L)
                .q(a.a())
                .e(object : n<CharSequence> {
                    override fun c(d: b_2) {
                    }

                    // Typed text arrives as a CharSequence and is copied to a String before it
                    // reaches the view model.
                    override fun d(lineName: CharSequence) {
                        mViewModel?.e(lineName.toString())
                    }

                    override fun a(e: Throwable) {
                    }

                    override fun b() {
                    }
                })
    }

    override fun initData() {
        mViewModel.f()
        // Observed with this activity as lifecycle owner, so updates stop once the activity is
        // destroyed.
        mViewModel.d().observe(this, Observer {
            linesAdapter?.M(it)
        })
    }


}

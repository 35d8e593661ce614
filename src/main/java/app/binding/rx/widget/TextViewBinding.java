package app.binding.rx.widget;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * Rx views of a TextView's text, handed on to RxBinding.
 */
public final class TextViewBinding {

    /**
     * The current text at once on subscribe, then the text after each change. Subscribe on the
     * main thread; disposing removes the watcher.
     */
    public static Observable<CharSequence> textChanges(final TextView view) {
        return RxTextView.textChanges(view);
    }
}

package app.binding.rx.widget;

import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

/**
 * Rx views of a TextView's text.
 */
public final class TextViewBinding {

    /**
     * The current text at once on subscribe, then the text after each change. Subscribe on the
     * main thread; disposing removes the watcher.
     */
    public static Observable<CharSequence> textChanges(final TextView view) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                emitter.onError(new IllegalStateException("Expected to be called on the main thread"));
                return;
            }
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            view.addTextChangedListener(watcher);
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.removeTextChangedListener(watcher);
                }
            });
            emitter.onNext(view.getText());
        });
    }
}

package app.ui.slider;

import c.s.c0;
import c.s.t;

public final class SliderViewModel extends c0 {
    public final t<String> text;

    /**
     * text holds a fixed placeholder from construction, and nothing here ever changes it.
     */
    public SliderViewModel() {
        t<String> liveData = new t<>();
        liveData.h("This is slideshow Fragment");
        this.text = liveData;
    }
}

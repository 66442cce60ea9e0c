// Stand-in for the EaseUI kit's EaseNotifier: the kit's new-message notifier. This stand-in raises no
// notifications, so reset() has nothing to clear.
package com.hyphenate.easeui.model;

public class EaseNotifier {

    public void reset() {
    }
}

package listener

/**
 * Listener that AMSButtonView.setListener accepts; the button reports its clicks through
 * setOnClickListener, so this has no callbacks.
 */
interface ConsentListener

/*
 * Abstract ControllerAction with no body, so subclasses must supply invoke.
 */
package f.a.a.mediasession;

public abstract class ControllerActionAdapter implements MediaBrowserManager.ControllerAction {
}

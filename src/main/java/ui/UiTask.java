/*
 * A final class with no members and no behaviour.
 */
package ui;

public final class UiTask {
}

/*
 * Empty Validator whose presence enables validateLink's "http" check.
 */
package app.media;

import app.home.InputDialogHelper;

public final class LinkValidator implements InputDialogHelper.Validator {
}

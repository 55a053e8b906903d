/*
 * Static helpers that build strings, fill StringBuilders, read and write XML through a pull parser
 * and serializer, configure a KProgressHUD and log an exception. None of them holds state. Builder
 * helpers append into the caller's StringBuilder, and those that return a String return its whole
 * content, not only the part just appended. The XML helpers rely on the caller to keep start and
 * end tags balanced.
 */
package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import android.util.Log;

import cn.jzvd.JZDataSource;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TextUtil {

    /**
     * Only sets the style, label and cancellable flag on the given dialog; showing it is left to
     * the caller.
     */
    public static void configureAlert(KProgressHUD loadingDialog, KProgressHUD.Style style, String message, boolean cancellable) {
        loadingDialog.setStyle(style);
        loadingDialog.setLabel(message);
        loadingDialog.setCancellable(cancellable);
    }

    /**
     * substring throws StringIndexOutOfBoundsException unless 0 <= startIndex <= endIndex <=
     * length; text already in the builder is kept ahead of the slice.
     */
    public static String appendSubstring(String source, int startIndex, int endIndex, StringBuilder builder ) {
        builder.append(source.substring(startIndex, endIndex));
        return builder.toString();
    }

    /**
     * Concatenation converts the value with String.valueOf, and a null prefix becomes "null"; the
     * sibling concat helpers below behave the same for their object arguments.
     */
    public static String concatLong (String prefix, long value){
        return prefix + value;
    }

    public static  String concatUri (String prefix, Uri uri){
        return prefix + uri;
    }

    public static String concatFragment (String prefix, Fragment containingFragment, String suffix){
        return prefix + containingFragment + suffix;
    }

    /**
     * Linear map: input 5, minimum 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float input, float inputMinimum, float scale, float offset) {
        return ((input - inputMinimum) * scale + offset);
    }

    /**
     * Advances exactly one event and parses that event's text; if it does not carry decimal int
     * text, parseInt throws NumberFormatException.
     */
    public static int parseNextInt(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.next();
        return Integer.parseInt(parser.getText());
    }

    public static String concatObject (String prefix, Object value){
        return prefix + value;
    }


    public static String concatStrings (String prefix, String suffix){
        return prefix + suffix;
    }

    public static String concatThree(String prefix, String middle, String suffix){
        return prefix + middle + suffix;
    }

    public static String concatType (String prefix, Type value){
        return prefix + value;
    }

    /**
     * Returns the builder's full content, so anything appended earlier is part of the result.
     */
    public static String appendIntAndText(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendPositionText(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String message) {
        return new StringBuilder().append(message);
    }

    /**
     * new StringBuilder(null) throws NullPointerException, whereas newBuilderConcat appends a null
     * initial as "null".
     */
    public static StringBuilder newBuilderWith(String initial, String additional) {
        return new StringBuilder(initial).append(additional);
    }

    public static StringBuilder newBuilderConcat(String initial, String additional) {
        return new StringBuilder().append(initial).append(additional);
    }

    /**
     * Writes the int as text and then closes the element, so the matching start tag must already
     * be open.
     */
    public static void writeTextAndEndTag(int value, XmlSerializer xmlSerializer, String namespace, String name) throws IOException {
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag(namespace, name);
    }

    /**
     * Closes the current element after its text and opens a sibling element, which stays open for
     * the caller.
     */
    public static void writeTextEndStartTag(int value, XmlSerializer xmlSerializer, String endNamespace, String endName, String startNamespace, String startName) throws IOException {
        xmlSerializer.text(String.valueOf(value));
        xmlSerializer.endTag(endNamespace, endName);
        xmlSerializer.startTag(startNamespace, startName);
    }

    /**
     * Appends the exception message ("null" when it has none) to the caller's builder and logs the
     * combined text at error level under tag.
     */
    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    /**
     * String.valueOf(Object) is chosen here, so a null text is written as "null" instead of
     * throwing.
     */
    public static void writeStringEndTag(String text, XmlSerializer xmlSerializer, String namespace, String name) throws IOException {
        xmlSerializer.text(String.valueOf(text));
        xmlSerializer.endTag(namespace, name);
    }

    public static void appendWithChar(StringBuilder sb, String prefix, char c, String suffix) {
        sb.append(prefix);
        sb.append(c);
        sb.append(suffix);
    }

    public static void appendSubrange(StringBuilder builder, String prefix, String input, int startIndex, int endIndex) {
        builder.append(prefix);
        builder.append(input.substring(startIndex, endIndex));
    }

    public static void appendAll(StringBuilder builder, String prefix, String middle, String suffix) {
        builder.append(prefix);
        builder.append(middle);
        builder.append(suffix);
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Only the URL is lower-cased, so the keyword must already be lower case to match; for
     * example, "MP4" never matches.
     */
    public static boolean matchesLowerText(JZDataSource dataSource, String keyword) {
        return dataSource.getCurrentUrl().toString().toLowerCase().contains(keyword);
    }

    /**
     * The simple name is written twice: Foo with separator "," and suffix ")" gives "Foo,Foo)".
     */
    public static String appendSimpleNames(Class clazz, StringBuilder sb, String separator, String suffix) {
        sb.append(clazz.getSimpleName());
        sb.append(separator);
        sb.append(clazz.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }
}

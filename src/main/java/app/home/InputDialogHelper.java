/*
 * Small dialog toolkit: InputDialogHelper pairs a shown AlertDialog with its input field, and
 * InputDialogBuilder holds the configuration, callbacks and state that the click listeners read.
 * validateLink decides whether a button press is consumed. DismissHandler, installed in place of
 * the dialog's internal handler, dispatches button clicks and dismiss requests. A rejected
 * positive press sets ignoreNext, so the next dismiss message is dropped and the dialog stays
 * open.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.media.LinkValidator;

import com.drametor.tishi.App;
import com.drametor.tishi.R;

import app.toast.ToastUtils2;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class InputDialogHelper {

  public AlertDialog dialog;
  public EditText input;

  public InputDialogHelper(AlertDialog dialog,EditText input) {
    this.dialog=dialog;
    this.input=input;
  }


  public View findView(int id){
    return dialog.findViewById(id);
  }

  /**
   * Returns a String copy of the field's current text.
   */
  public CharSequence getInputText(){
    return input.getText().toString();
  }


  public interface InputCallback {

    void onInput(CharSequence input);

  }

  /**
   * Marker type with no methods; validateLink only tests it for null and casts it to
   * LinkValidator, so any other implementation would throw ClassCastException.
   */
  public interface Validator {

  }

  public static class InputDialogBuilder {

    public AlertDialog.Builder builder;

    public InputCallback positiveCallback;
    public InputCallback negativeCallback;
    /**
     * 对话框
     */
    public AlertDialog dialog;
    /**
     * 初始文本
     */
    public CharSequence initialText;
    /**
     * 提示文本
     */
    public CharSequence hint;

    public InputDialogHelper helper;

    public Validator validator;

    public DismissHandler dismissHandler;

    public InputDialogBuilder(Context context) {
      builder = new AlertDialog.Builder(context);
    }

    /**
     * Looks up R.id.input inside the dialog, whose content exists only once it has been shown.
     */
    public final EditText findInputView(AlertDialog dialog) {

      return dialog.findViewById(R.id.input);
    }

    /***
     * 验证输入
     * @param builder
     * @param which
     * @param input
     * @return 返回是否消费该点击事件
     */
    public static boolean validateLink(InputDialogBuilder builder,int which,
        CharSequence input){
      boolean ignore = false;
      // With no validator, every press passes.
      if(builder.validator!=null) {
      final LinkValidator validator = (LinkValidator)builder.validator;
      // Only the positive button is checked, case-insensitively: text containing "HTTP" passes
      // after lowercasing, while text with no "http" anywhere is rejected with a toast.
      if (which == DialogInterface.BUTTON_POSITIVE&&!input.toString().toLowerCase().contains("http")){
        ToastUtils2.showToast(App.app,"请粘贴正确链接");
        ignore = true;
      }
      // A rejection needs dismissHandler to be set, and it returns true so the listener skips its
      // callback.
      if (ignore) {
        // 忽略下一次自动关闭对话框的消息
        builder.dismissHandler.ignoreNext = true;
        return true;
      }
      }else
      return false;
      return false;
    }

    /**
     * 分发弹窗按钮点击，并处理自动关闭弹窗的消息
     */
    public static final class DismissHandler extends Handler {

      /**
       * 是否忽略下次的 将弱引用的弹窗关闭的消息
       */
      public boolean ignoreNext = false;

      /**
       * A weak reference does not keep the dialog reachable, so get() can return null once it is
       * collected.
       */
      public WeakReference<DialogInterface> dialogRef;

      public DismissHandler(DialogInterface dialog) {
        dialogRef = new WeakReference<>(dialog);
      }

      @Override
      public void handleMessage(Message msg) {
        // Button messages carry the click listener in obj and dispatch it with the weakly held
        // dialog and the button constant.
        switch (msg.what) {
          case DialogInterface.BUTTON_POSITIVE:
          case DialogInterface.BUTTON_NEGATIVE:
          case DialogInterface.BUTTON_NEUTRAL:
            DialogInterface.OnClickListener c =
                (DialogInterface.OnClickListener) msg.obj;
            c.onClick(dialogRef.get(), msg.what);
            break;
          // Message 1 carries the dialog in obj and closes it unless a rejected press just set
          // ignoreNext; the flag is cleared so only one dismiss is skipped.
          case 1:
            if (ignoreNext) {
              ignoreNext = false;
              return;
            }
            ((DialogInterface)msg.obj).dismiss();
        }
      }
    }

  }
}

package l7

import com.obvomex.baselibrary.model.AMSColorItem
import model.ColorModel
import v7.LoginViewStyles.LoginLayoutPosition

/**
 * Look of AMSForgotPasswordView: where the form sits and its colours. Every field is optional;
 * the view applies only the ones that are set. The new scheme uses messageColor and labelColor,
 * the old scheme the background overlay and the old* colours; both use the button colours.
 */
class AMSForgotPasswordModel {
    var layoutPosition: LoginLayoutPosition? = null
    var buttonTextColor: AMSColorItem? = null
    var buttonGradient: ColorModel? = null
    var messageColor: AMSColorItem? = null
    var labelColor: AMSColorItem? = null
    var backgroundOpacityColor: AMSColorItem? = null
    var oldLabelColor: AMSColorItem? = null
    var oldEmailColor: AMSColorItem? = null
    var oldMessageColor: AMSColorItem? = null
}

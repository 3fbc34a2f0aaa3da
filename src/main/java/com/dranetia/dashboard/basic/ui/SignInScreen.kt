/*
 * Renders a sign-in form in Compose and hands the entered credentials to a caller-supplied sign-in
 * function. SignInScreen owns all form state: field values, error flags, focus requesters and a
 * loading flag. The button validates the email first and then the password, and only then calls
 * onSignInClicked. That call passes two callbacks: success marks the user authenticated and
 * restarts into MainActivity in a fresh task, and failure shows a snackbar. FloatingLabelTextField
 * is the reusable input, drawing an animated label, a bare text field, an optional visibility
 * toggle and an underline that all react to one focus state.
 */
package com.dranetia.dashboard.basic.ui

import android.app.Activity
import android.content.Intent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.dranetia.dashboard.basic.MainActivity
import com.dranetia.dashboard.basic.R
import com.dranetia.dashboard.basic.ui.components.TopBar
import kotlinx.coroutines.launch

/**
 * The caller must eventually invoke exactly one of onSuccess or onError, because each is the only
 * place isLoading goes back to false. If neither runs, the button stays disabled for the life of
 * this composition.
 */
@Composable
fun SignInScreen(
    onSignInClicked: (email: String, password: String, onSuccess: (Any?) -> Unit, onError: (messageResId: Int) -> Unit) -> Unit,
    onSetAuthentication: (Boolean) -> Unit,
) {
    // Used both to start MainActivity on success and to resolve the error string resource id
    // passed to onError.
    val context = LocalContext.current
    // Remembered so snackbars queued from the error callback survive recomposition; the Scaffold's
    // SnackbarHost below displays them.
    val snackbarHostState = remember { SnackbarHostState() }
    // Scope tied to this composition; focus requests, snackbar display and the post-success
    // navigation all run in it.
    val coroutineScope = rememberCoroutineScope()

    // This controller is created here and used only by TopBar.
    val navController = rememberNavController()

    // Email field: input value, validation error flag, focus requester.
    var email by remember { mutableStateOf("") }
    // Set true only by a sign-in click with a blank email, and cleared only when the user types a
    // non-blank value.
    var emailError by remember { mutableStateOf(false) }
    // Attached to the email BasicTextField through FloatingLabelTextField so a failed validation
    // can move focus there.
    val emailFocus = remember { FocusRequester() }

    // Password field: input value, validation error flag, focus requester.
    var password by remember { mutableStateOf("") }
    // Mirrors emailError: set by the button on a blank password, cleared by non-blank input.
    var passwordError by remember { mutableStateOf(false) }
    // Lets the button send focus to the password field when it fails validation.
    val passwordFocus = remember { FocusRequester() }

    // Loading state for the sign-in request.
    var isLoading by remember { mutableStateOf(false) }

    // Adds scroll capability for long content.
    val scrollState = rememberScrollState()

    // The top bar and snackbar host sit in the Scaffold slots, and innerPadding keeps the form
    // clear of the top bar.
    Scaffold(
        topBar = {
            TopBar(
                Alignment.TopStart,
                navController = navController
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data ->
                    Snackbar(
                        snackbarData = data,
                    )
                }
            )
        }
    ) { innerPadding ->

        // Main content box.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .imePadding()  // Adjusts layout for ime visibility.
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .verticalScroll(scrollState)
                .padding(horizontal = dimensionResource(R.dimen.login_page_margin)),
            contentAlignment = Alignment.Center,
        ) {
            // Column for vertical layout of UI elements.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp), // Spacer usage instead.
            ) {
                // Logo
                val painter = if (isSystemInDarkTheme()) {
                    // The logo variant follows the system dark-mode setting, not the app's
                    // colorScheme.
                    painterResource(R.drawable.dranetia_dashboard_dark)
                } else {
                    painterResource(R.drawable.dranetia_dashboard)
                }
                Image(
                    painter = painter,
                    contentDescription = "Logo",
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.splash_logo_size))
                        .align(Alignment.CenterHorizontally)
                )

                // Email field
                FloatingLabelTextField(
                    value = email,
                    onValueChange = {
                        email = it
                        if (it.isNotBlank()) {
                            // Clearing uses isNotBlank, so typing only spaces keeps the error
                            // visible, matching the blank check on submit.
                            emailError = false
                        }
                    },
                    label = stringResource(R.string.sign_in_Email),
                    isError = emailError,
                    isPassword = false,
                    focusRequester = emailFocus
                )
                // The message is a separate Text under the field, so showing it pushes the
                // following content down.
                if (emailError) {
                    Text(
                        text = stringResource(R.string.sign_in_err_email),
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color.Red,
                        fontSize = 14.sp
                    )
                }

                // Vertical spacing.
                Spacer(modifier = Modifier.height(15.dp))

                // Password field
                FloatingLabelTextField(
                    value = password,
                    onValueChange = {
                        password = it
                        if (it.isNotBlank()) {
                            // Same rule as the email field: whitespace-only input does not clear
                            // the error.
                            passwordError = false
                        }
                    },
                    label = stringResource(R.string.sign_in_Password),
                    isError = passwordError,
                    isPassword = true,
                    focusRequester = passwordFocus
                )
                // A top padding of 2.dp here versus 4.dp for the email message is the only layout
                // difference between the two error texts.
                if (passwordError) {
                    Text(
                        text = stringResource(R.string.sign_in_err_password),
                        modifier = Modifier.padding(top = 2.dp),
                        color = Color.Red,
                        fontSize = 14.sp
                    )
                }

                // Vertical spacing before the button.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.login_page_margin2)))

                // Sign In button.
                Button(
                    onClick = {
                        // Validate email input.
                        if (email.isBlank()) {
                            // Email is checked first. If both fields are blank, only the email
                            // error appears, and the password error shows on a later click once
                            // the email is filled.
                            emailError = true
                            coroutineScope.launch {
                                // The focus request runs in the composition scope instead of
                                // directly inside the click handler.
                                emailFocus.requestFocus()
                            }
                            // Leaves only the onClick lambda; no sign-in call is made and
                            // isLoading stays false.
                            return@Button
                        }
                        // Validate password input.
                        if (password.isBlank()) {
                            // Reached only when the email is non-blank, so at most one field is
                            // flagged per click.
                            passwordError = true
                            coroutineScope.launch {
                                passwordFocus.requestFocus()
                            }
                            // Stops before isLoading is set, so the button stays enabled for a
                            // retry.
                            return@Button
                        }

                        isLoading = true
                        onSignInClicked(
                            email,
                            password,
                            {
                                // onSuccess callback
                                isLoading = false
                                // Authentication is recorded before MainActivity starts, so the
                                // flag is set by the time the new activity is created.
                                coroutineScope.launch {
                                    onSetAuthentication(true)

                                    val intent = Intent(context, MainActivity::class.java)
                                    // NEW_TASK combined with CLEAR_TASK removes the current task's
                                    // activities, so back navigation cannot return to this screen.
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    context.startActivity(intent)
                                    // LocalContext may be a wrapper rather than the Activity
                                    // itself, so finish is called only when the cast holds.
                                    if (context is Activity) {
                                        context.finish()
                                    }
                                }
                            },
                            { messageResId ->
                                // onError callback.
                                isLoading = false
                                coroutineScope.launch {
                                    // messageResId must be a valid string resource id, since
                                    // getString resolves it before the snackbar is shown.
                                    snackbarHostState.showSnackbar(context.getString(messageResId))
                                }
                            }
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    enabled = !isLoading,
                    shape = RectangleShape, // no corner radius
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.themeColor)
                    )
                ) {
                    // The label stays the same while loading; only the enabled = !isLoading state
                    // changes, which blocks duplicate submits.
                    Text(
                        text = stringResource(id = R.string.sign_in_sign_in),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                }
            }
        }
    }
}

/**
 * Draws a field whose label sits inside the input area when empty and unfocused, and floats above
 * it when focused or non-empty. The default focusRequester is remembered per call site, so callers
 * that need programmatic focus must pass their own.
 */
@Composable
fun FloatingLabelTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isError: Boolean = false,
    isPassword: Boolean = false,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Interaction source to track focus changes.
    val interactionSource = remember { MutableInteractionSource() }
    // Driven by the same interactionSource given to BasicTextField, so focus changes in the field
    // animate the label and thicken the underline.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Uses isNotEmpty, so a value of only spaces still floats the label, unlike the isBlank checks
    // used for validation.
    val hasValue = value.isNotEmpty()
    // Held per field instance and reset if this composable leaves composition.
    var passwordVisible by remember { mutableStateOf(false) } // for toggling password visibility.

    // Detect the user's font scale. If > 1.5, we add extra spacing so the underline moves down.
    val fontScale = LocalDensity.current.fontScale

    // Animate the label "transition" between 0 (not floated) and 1 (floated/expanded).
    val animatedValue by animateFloatAsState(
        targetValue = if (isFocused || hasValue) 1f else 0f,
        label = "labelTransition"
    )

    // Children overlap inside the Box: the label, the input row (padded 20.dp down), the toggle
    // icon at the bottom end and the underline column are layered rather than stacked.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Floating label text. Animated font size and position.
        val labelSize = lerp(16.sp, 12.sp, animatedValue)
        // Error takes priority over focus for the label colour, as it does for the underline.
        val labelColor = if (isError) Color.Red else MaterialTheme.colorScheme.surfaceVariant
        // At animatedValue 0 the label sits 12.dp down at 16sp, over the input. At 1 it moves to
        // -8.dp at 12sp. Halfway, at 0.5, it is at 2.dp and 14sp.
        val startOffset = lerp(12.dp, (-8).dp, animatedValue)
        Text(
            text = label,
            color = labelColor,
            fontSize = labelSize,
            modifier = Modifier.offset(y = startOffset)
        )

        // Row for the text field, placed below the label.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp), // space for the label.
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take all the row width. The toggle icon is not in this row,
            // so long text can run beneath it.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onBackground
                ),
                singleLine = true,
                visualTransformation = if (isPassword) {
                    // Masking applies only when isPassword is true and the user has not toggled
                    // visibility on.
                    if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
                } else VisualTransformation.None,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.surfaceVariant),
                interactionSource = interactionSource
            )
        }

        // If this is a password field, show the toggle icon at the bottom-right.
        if (isPassword) {
            // Aligned to the Box's bottom end, so it overlaps the input row and the underline
            // rather than sitting beside the text.
            IconButton(
                onClick = { passwordVisible = !passwordVisible },
                modifier = Modifier.align(alignment = Alignment.BottomEnd),
            ) {
                Icon(
                    imageVector = if (passwordVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                    contentDescription = "Toggle password visibility",
                    tint = MaterialTheme.colorScheme.outline
                )
            }
        }

        // The spacer height puts the underline 42.dp below the Box's top padding, or 48.dp when
        // fontScale exceeds 1.5 and the enlarged text needs more room.
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // Add some spacing. If the font scale is large, we push the underline down further.
             Spacer(modifier = Modifier.height(if (fontScale > 1.5f) 48.dp else 42.dp))

            // Underline.
            val underlineColor = when {
                // Error colour wins over focus; a focused field in error still shows red, though
                // the line is 2.dp thick.
                isError -> Color.Red
                isFocused -> MaterialTheme.colorScheme.outline
                else -> MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
            }
            // Height switches between 1.dp and 2.dp with focus, and changing it resizes the column
            // without animation.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(if (isFocused) 2.dp else 1.dp)
                    .background(underlineColor)
            )
        }
    }
}

/*
 * A final activity subclass that adds only an empty public constructor.
 */
package app.activity;

import androidx.activity.p_2;

public final class DefaultActivity extends p_2
{
	public DefaultActivity() {
	}
}

/*
 * Handles a tap on the panel's install label by firing the install intent through the panel, which
 * also starts process polling, then hides the install label and progress text and shows the
 * sign-in button with a completed-state background.
 */
package com.EVTALIA.score;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.IOException;

class InstallClickListener2 implements OnClickListener
{
  final SignInRewardPanel panel;

  InstallClickListener2(SignInRewardPanel signInRewardPanel)
  {
    panel = signInRewardPanel;
  }

  public void onClick(View v)
  {
    try
    {
      panel.installApk();
      panel.installButton.setVisibility(View.GONE);
      panel.installButton.setClickable(false);
      panel.progressText.setVisibility(View.GONE);
      // If this asset fails to open, the label and progress text are already hidden, but the
      // sign-in button is not made visible, because the catch skips the next line.
      panel.signInButton.setBackgroundDrawable(new BitmapDrawable(panel.context
          .getResources().getAssets().open("Complete icon.png")));
      panel.signInButton.setVisibility(View.VISIBLE);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

}

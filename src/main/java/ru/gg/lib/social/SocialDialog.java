/*
 * Shows a title-less dialog holding Facebook, VK and Google+ buttons, each of which opens its page
 * through its own click listener. bindButtons lets the same wiring be applied to any dialog or
 * view that contains those three buttons.
 */
package ru.gg.lib.social;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import ru.gg.lib.ResId;
import ru.gg.lib.ResLayout;

public class SocialDialog extends Dialog
{
	public SocialDialog(Context context)
	{
		super(context);
		// requestWindowFeature has to come before setContentView, which is why the title is
		// removed first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResLayout.social_dialog);
		// Uses the dialog's own context, so the listeners start activities from it.
		bindButtons(getContext(), this);
	}
	
	// Accepts either a Dialog or a View that contains the social buttons
	public static void bindButtons(Context context, Object dialog)
	{
		Button facebookButton;
		Button googlePlusButton;
		Button vkButton;
		// Both branches look up the same three ids, and each must resolve to a Button or the calls
		// below fail.
		if(dialog instanceof Dialog)
		{
			facebookButton = (Button)((Dialog)dialog).findViewById(ResId.social_fb_button);
			vkButton = (Button)((Dialog)dialog).findViewById(ResId.social_vk_button);
			googlePlusButton = (Button)((Dialog)dialog).findViewById(ResId.social_gplus_button);
		}
		else if(dialog instanceof View)
		{
			facebookButton = (Button)((View)dialog).findViewById(ResId.social_fb_button);
			vkButton = (Button)((View)dialog).findViewById(ResId.social_vk_button);
			googlePlusButton = (Button)((View)dialog).findViewById(ResId.social_gplus_button);
		}
		else
		{
			// Any other type is ignored and nothing is bound.
			return;
		}
		// Each listener keeps the passed context and starts its activity with it.
		facebookButton.setOnClickListener(new FacebookClickListener(context));
		vkButton.setOnClickListener(new VkClickListener(context));
		googlePlusButton.setOnClickListener(new GooglePlusClickListener(context));
	}
}

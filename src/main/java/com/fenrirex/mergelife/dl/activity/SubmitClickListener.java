/*
 * Submits the three security questions and their answers. Checks run in order: every spinner has
 * left entry 0, each answer is non-empty and passes AppUtils.isAlphanumeric, and the confirm
 * password is present and equals the client's stored password. The first failed check shows a
 * toast and stops. On success it maps each selected question text to its answer, sends a
 * ChangeSecurityRequest for the account id over the home connector, and shows a dimmed waiting
 * dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.msg.ChangeSecurityRequest;
import com.fenrirex.mergelife.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class SubmitClickListener implements View.OnClickListener {
    final SetPwdQuestionsActivity activity;

    SubmitClickListener(SetPwdQuestionsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        boolean unchosen = false;
        // Position 0 counts as no choice; QuestionSelectListener keeps that entry in every
        // spinner.
        for(int i = 0; i < activity.spinnerPositions.length; i++)
            if(activity.spinnerPositions[i] == 0)
            {
               unchosen = true;
               break;
            }

        if(unchosen)
            Toast.makeText(activity, "\u8BF7\u6B63\u786E\u9009\u62E9\u95EE\u9898!", Toast.LENGTH_SHORT).show();
        else
        {
            String answer1 = activity.answer1.getEditableText().toString();
            String answer2 = activity.answer2.getEditableText().toString();
            String answer3 = activity.answer3.getEditableText().toString();
            // Answers are not trimmed, so a space-only answer passes here and is left to
            // isAlphanumeric.
            if(answer1.isEmpty() || answer2.isEmpty() || answer3.isEmpty())
                Toast.makeText(activity, "\u95EE\u9898\u7B54\u6848\u4E0D\u5141\u8BB8\u4E3A\u7A7A", Toast.LENGTH_SHORT).show();
            else
            if(!AppUtils.isAlphanumeric(answer1) || !AppUtils.isAlphanumeric(answer2) || !AppUtils.isAlphanumeric(answer3))
                Toast.makeText(activity, "\u95EE\u9898\u7B54\u6848\u53EA\u80FD\u5305\u542B\u6570\u5B57\u3001\u5B57\u6BCD\u548C\u4E2D\u6587", Toast.LENGTH_SHORT).show();
            else if(activity.validateEdit.getText().toString().equals(""))
                Toast.makeText(activity, "\u4E3A\u4FDD\u969C\u5E10\u53F7\u7684\u5B89\u5168\uFF0C\u9700\u8981\u9A8C\u8BC1\u7528\u6237\u5BC6\u7801", Toast.LENGTH_SHORT).show();
            else if(!activity.validateEdit.getText().toString().equals(activity.getClientComponent().getPassword()))
                Toast.makeText(activity, "\u7528\u6237\u5BC6\u7801\u9A8C\u8BC1\u5931\u8D25", Toast.LENGTH_SHORT).show();
            else
            {
                // Keys are the selected question texts, which QuestionSelectListener keeps
                // distinct once all are non-zero. Spinner 0 pairs with answer1, spinner 1 with
                // answer2 and spinner 2 with answer3.
                Map map = new HashMap();
                map.put((String)activity.questionSpinners[0].getSelectedItem(), answer1);
                map.put((String)activity.questionSpinners[1].getSelectedItem(), answer2);
                map.put((String)activity.questionSpinners[2].getSelectedItem(), answer3);
                ChangeSecurityRequest request = new ChangeSecurityRequest(activity.getClientComponent().getAccount().getId(), map);
                // One send, no resend, for the change request.
                request.setRetries(1);
                activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
                WaitingDialog.showDimmed(activity, "\u8BF7\u7A0D\u5019...", false, null, true);
            }
        }
    }
}

package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * 文件名：QuestionSelectListener.java
 * 功能：问题选择监听器
 * 
 *
 */
final class QuestionSelectListener implements AdapterView.OnItemSelectedListener {
    /**
     * Keeps the spinners' choices exclusive: a question picked in one spinner is taken out of the
     * lists of the others.
     */
    final SetPwdQuestionsActivity activity;

    /**
             * 构造问题选择监听器
             * @param setpwdquestionsactivity 设置找回密码问题页
             */
    QuestionSelectListener(SetPwdQuestionsActivity setpwdquestionsactivity)
    {
        super();
        activity = setpwdquestionsactivity;
    }

    @Override
    public void onItemSelected(AdapterView adapterview, View view, int i, long l)
    {
        // Each spinner's tag holds its index into questionSpinners and spinnerPositions.
        Integer integer = (Integer)adapterview.getTag();
        String s = (String)activity.questionSpinners[integer.intValue()].getSelectedItem();
        int j;
        // Gets the selected item's index in the full questionItems list; this equals the length if
        // nothing matches.
        for(j = 0; j < activity.questionItems.length && !activity.questionItems[j].equals(s); j++);
        // Returns early when the choice has not changed; this also stops the loop that the
        // setSelection calls below would otherwise start.
        if(activity.spinnerPositions[integer.intValue()] == j)
            return;
        activity.spinnerPositions[integer.intValue()] = j;
        for(int k = 0; k < activity.questionSpinners.length; k++)
        {
            if(k == integer.intValue())
                continue;
            // List size: every question except those taken by the spinners, plus this spinner's
            // own choice. Each other spinner still on 0 adds one back. For example, 6 items, 3
            // spinners, one other spinner on 0: 6-3+1+1 = 5.
            int i1 = (activity.questionItems.length - activity.spinnerPositions.length) + 1;
            for(int j1 = 0; j1 < activity.spinnerPositions.length; j1++)
                if(activity.spinnerPositions[j1] == 0 && j1 != k)
                    i1++;

            String as[] = new String[i1];
            int k1 = 0;
            int l1 = 0;
            for(int i2 = 0; i2 < activity.questionItems.length; i2++)
            {
                boolean flag = false;
                // l1 records where this spinner's own question ends up in the rebuilt list, so its
                // selection can be put back.
                if(i2 == activity.spinnerPositions[k])
                {
                    // the spinner's own current question stays in its list
                    l1 = k1;
                } else
                {
                    // Index 0, the placeholder, is never removed, even when several spinners are
                    // on it.
                    if(i2 > 0)
                    {
                        for(int j2 = 0; j2 < activity.spinnerPositions.length; j2++)
                        {
                            if(activity.spinnerPositions[j2] != i2)
                                continue;
                            flag = true;
                            break;
                        }

                    }
                }
                if(!flag)
                {
                    as[k1] = activity.questionItems[i2];
                    k1++;
                }
            }

            ArrayAdapter arrayadapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, as);
            arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting a new adapter clears the selection, so it has to be set again right after.
            activity.questionSpinners[k].setAdapter(arrayadapter);
            activity.questionSpinners[k].setSelection(l1);
        }

    }

    @Override
    public void onNothingSelected(AdapterView adapterview)
    {
    }
}

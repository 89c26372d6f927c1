/*
 * Keeps the security-question spinners from offering the same question twice. Each spinner's tag
 * is its index into questionSpinners and spinnerPositions. On a selection, the chosen text is
 * mapped back to its index in questionItems and stored. Every other spinner then gets a new
 * adapter listing entry 0, its own current question and each question no spinner holds, with its
 * own question selected again.
 */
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
    final SetPwdQuestionsActivity activity;

    /**
             * 构造问题选择监听器
             * @param activity 设置找回密码问题页
             */
    QuestionSelectListener(SetPwdQuestionsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Each spinner's tag must be an Integer index, or the cast fails.
        Integer index = (Integer)parent.getTag();
        // Positions in a rebuilt adapter differ from indexes in questionItems, so the text is
        // looked up; text that is not found leaves chosen equal to questionItems.length.
        String selected = (String)activity.questionSpinners[index.intValue()].getSelectedItem();
        int chosen;
        for(chosen = 0; chosen < activity.questionItems.length && !activity.questionItems[chosen].equals(selected); chosen++);
        // Returning on an unchanged index ends the cascade. The setAdapter and setSelection calls
        // below make other spinners report their selection too, and those map to the indexes
        // already stored.
        if(activity.spinnerPositions[index.intValue()] == chosen)
            return;
        activity.spinnerPositions[index.intValue()] = chosen;
        for(int other = 0; other < activity.questionSpinners.length; other++)
        {
            if(other == index.intValue())
                continue;
            // List size is all items minus those held by the other spinners, plus one for each
            // other spinner on entry 0, which hides nothing. For example, with 7 items, 3
            // spinners, positions {2,0,5} and spinner 1 being rebuilt, the size is 7-3+1 = 5.
            int count = (activity.questionItems.length - activity.spinnerPositions.length) + 1;
            for(int n = 0; n < activity.spinnerPositions.length; n++)
                if(activity.spinnerPositions[n] == 0 && n != other)
                    count++;

            String items[] = new String[count];
            int next = 0;
            int ownPosition = 0;
            for(int q = 0; q < activity.questionItems.length; q++)
            {
                boolean taken = false;
                // ownPosition records where this spinner's own question ends up in the rebuilt list,
                // so its selection can be put back.
                if(q == activity.spinnerPositions[other])
                {
                    // the spinner's own current question stays in its list
                    ownPosition = next;
                } else
                {
                    // Entry 0 is never hidden, though several spinners can sit on it; any other
                    // index held by some spinner is dropped.
                    if(q > 0)
                    {
                        for(int n = 0; n < activity.spinnerPositions.length; n++)
                        {
                            if(activity.spinnerPositions[n] != q)
                                continue;
                            taken = true;
                            break;
                        }

                    }
                }
                if(!taken)
                {
                    items[next] = activity.questionItems[q];
                    next++;
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            activity.questionSpinners[other].setAdapter(adapter);
            // For example, with positions {2,0,5}, spinner 1 gets items 0,1,3,4,6 and its
            // selection goes back to position 0.
            activity.questionSpinners[other].setSelection(ownPosition);
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent)
    {
    }
}

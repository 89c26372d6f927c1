/*
 * Supplies the rows of the home management device list. data maps each DeviceType to a list of
 * rows; in each row, column 0 is the device id, column 1 the name and column 4 the on/off status
 * as a numeric string. getView picks a layout and view holder by the type's case number from
 * getTypeOrdinals, binds the row's name, status icon and button tags, and attaches the listeners
 * that send commands. The adapter also keeps per-name air-conditioner temperatures shared with the
 * plus, minus and set listeners, and it shows or hides the activity's empty-text view while
 * counting rows.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class DeviceListAdapter extends BaseAdapter {
    /**
     * Map from DeviceType to an ArrayList of rows. Each row is itself an ArrayList of strings read
     * by column index.
     */
    Map data;
    Context context;
    /**
     * The type that was shown before the last setCurrentType call.
     */
    DeviceType previousType;
    DeviceType currentType;
    /**
     * One listener instance serves every button that bindItemTag tags, because each click reads
     * its row and command from the view's own tag.
     */
    DeviceActionListener itemClickListener = new DeviceActionListener(this);
    /**
     * Temperatures chosen on air-conditioner rows, keyed by row name. Only the plus and minus
     * listeners write entries, and a missing entry means the default_temp resource is shown and
     * sent.
     */
    Map temperatures = new HashMap();
    final HomeManageActivity activity;

    public DeviceListAdapter(HomeManageActivity parent, Context context, Map data, DeviceType defType) {
        activity = parent;
        this.context = context;
        this.data = data;
        currentType = defType;
        previousType = defType;
    }

    /**
     * Switching types redraws the whole list. getView then rebuilds any recycled row whose holder
     * belongs to the old type.
     */
    public final void setCurrentType(DeviceType type) {
        previousType = currentType;
        currentType = type;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A type with no entry in data counts as zero rows instead of failing.
        int size = data.get(currentType) == null ? 0 : ((ArrayList) data.get(currentType)).size();

        // Counting also shows the activity's empty text when there are no rows and hides it
        // otherwise. An INVISIBLE view is left as it is, because only GONE and VISIBLE are tested.
        if (size == 0 && activity.emptyText.getVisibility() == View.GONE) {
            activity.emptyText.setVisibility(View.VISIBLE);
        } else if (size != 0 && activity.emptyText.getVisibility() == View.VISIBLE) {
            activity.emptyText.setVisibility(View.GONE);
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check for a type missing from data.
        return ((ArrayList) data.get(currentType)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused only when its holder was bound for the current type. Otherwise
        // a fresh layout is inflated, because each type has a different holder class and set of
        // buttons, and the casts below would fail.
        if (view == null || ((BaseViewHolder) view.getTag()).deviceType != currentType) {
            LayoutInflater viewFactory = LayoutInflater.from(context);
            // Case numbers come from getTypeOrdinals: 1 lamp (handled by default here), 2 curtain,
            // 3 air conditioner, 4 alarm, 5 equipment, 6 monitor.
            switch (getTypeOrdinals()[currentType.ordinal()]) {
                default:
                    // Lamps, case 1, use this layout with open, close, plus and minus buttons.
                    view = viewFactory.inflate(R.layout.dev_ctrl_item, null);
                    HomeManageFourButtonHolder fourButtonTag = new HomeManageFourButtonHolder(activity);
                    fourButtonTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    fourButtonTag.iconView = (ImageView) view.findViewById(R.id.ivDevStatusIcon);
                    fourButtonTag.firstButton = (Button) view.findViewById(R.id.btnDevOpen);
                    fourButtonTag.secondButton = (Button) view.findViewById(R.id.btnDevClose);
                    fourButtonTag.thirdButton = (Button) view.findViewById(R.id.btnDevPlus);
                    fourButtonTag.fourthButton = (Button) view.findViewById(R.id.btnDevMinus);
                    view.setTag(fourButtonTag);
                    break;
                case 2:
                    view = viewFactory.inflate(R.layout.dev_curtain_item, null);
                    HomeManageBarHolder barTag = new HomeManageBarHolder(activity);
                    barTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    barTag.iconView = (ImageView) view.findViewById(R.id.ivDevStatusIcon);
                    barTag.firstButton = (Button) view.findViewById(R.id.btnDevOpen);
                    barTag.secondButton = (Button) view.findViewById(R.id.btnDevClose);
                    barTag.thirdButton = (Button) view.findViewById(R.id.btnDevStop);
                    view.setTag(barTag);
                    break;
                case 3:
                    view = viewFactory.inflate(R.layout.dev_aircond_item, null);
                    HomeManageFullHolder fullTag = new HomeManageFullHolder(activity);
                    fullTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    fullTag.iconView = (ImageView) view.findViewById(R.id.ivDevStatusIcon);
                    fullTag.firstButton = (Button) view.findViewById(R.id.btnDevOpen);
                    fullTag.secondButton = (Button) view.findViewById(R.id.btnDevClose);
                    fullTag.thirdButton = (Button) view.findViewById(R.id.btnDevMode);
                    fullTag.fourthButton = (Button) view.findViewById(R.id.btnDevWindSpeed);
                    fullTag.fifthButton = (Button) view.findViewById(R.id.btnDevSwing);
                    fullTag.firstImageButton = (ImageButton) view.findViewById(R.id.btnDevPlus);
                    fullTag.secondImageButton = (ImageButton) view.findViewById(R.id.btnDevMinus);
                    fullTag.temperatureText = (TextView) view.findViewById(R.id.etTemperature);
                    // This set button is the one DeviceActionListener turns into a
                    // temperature-based command.
                    fullTag.sixthButton = (Button) view.findViewById(R.id.btnDevSet);

                    view.setTag(fullTag);
                    break;
                case 4:
                    view = viewFactory.inflate(R.layout.dev_alarm_item, null);
                    HomeManageThreeButtonHolder threeButtonTag = new HomeManageThreeButtonHolder(activity);
                    threeButtonTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    threeButtonTag.iconView = (ImageView) view.findViewById(R.id.ivDevStatusIcon);
                    threeButtonTag.firstButton = (Button) view.findViewById(R.id.btnDevOpen);
                    threeButtonTag.secondButton = (Button) view.findViewById(R.id.btnDevClose);
                    threeButtonTag.thirdButton = (Button) view.findViewById(R.id.btnDevLinkage);
                    view.setTag(threeButtonTag);
                    break;
                case 5:
                    view = viewFactory.inflate(R.layout.dev_equip_item, null);
                    EquipHolder equipTag = new EquipHolder(activity);
                    equipTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    equipTag.iconView = (ImageView) view.findViewById(R.id.ivDevStatusIcon);
                    equipTag.openButton = (Button) view.findViewById(R.id.btnDevOpen);
                    equipTag.closeButton = (Button) view.findViewById(R.id.btnDevClose);
                    equipTag.plusButton = (Button) view.findViewById(R.id.btnDevPlus);
                    equipTag.minusButton = (Button) view.findViewById(R.id.btnDevMinus);
                    equipTag.okButton = (Button) view.findViewById(R.id.btnDevOk);
                    equipTag.pauseButton = (ImageButton) view.findViewById(R.id.btnDevPause);
                    equipTag.prevButton = (ImageButton) view.findViewById(R.id.btnDevPrev);
                    equipTag.nextButton = (ImageButton) view.findViewById(R.id.btnDevNext);
                    equipTag.controlLayout = (LinearLayout) view.findViewById(R.id.lLayoutDevCtl2);
                    view.setTag(equipTag);
                    break;
                case 6:
                    view = viewFactory.inflate(R.layout.dev_monitor_item, null);
                    ButtonViewHolder monitorTag = new ButtonViewHolder(activity);
                    monitorTag.titleView = (TextView) view.findViewById(R.id.tvDevName);
                    monitorTag.firstButton = (Button) view.findViewById(R.id.btnMonitor);
                    monitorTag.secondButton = (Button) view.findViewById(R.id.btnMonitorPlayback);
                    monitorTag.thirdButton = (Button) view.findViewById(R.id.btnMonitorSetting);
                    view.setTag(monitorTag);
                    break;
            }
        }

        // From here on the holder is bound to the row at position, whether the view was just
        // inflated or recycled.
        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        switch (getTypeOrdinals()[currentType.ordinal()]) {
            default:
                HomeManageFourButtonHolder fourTag = (HomeManageFourButtonHolder) holder;
                // deviceType is stored so the recycling check above can tell which type this view
                // was built for.
                fourTag.deviceType = currentType;
                // bindItemTag receives the row position; the last argument is the command code the
                // button sends.
                fourTag.titleView.setText((String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1));
                bindItemTag(fourTag.firstButton, position, 1);
                bindItemTag(fourTag.secondButton, position, 0);
                bindItemTag(fourTag.thirdButton, position, 2);
                bindItemTag(fourTag.fourthButton, position, 3);
                fourTag.firstButton.setText(R.string.ctrl_open);
                fourTag.secondButton.setText(R.string.ctrl_close);
                break;
            case 2:
                HomeManageBarHolder tagBar = (HomeManageBarHolder) holder;
                tagBar.deviceType = currentType;
                tagBar.titleView.setText((String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1));
                bindItemTag(tagBar.firstButton, position, 1);
                bindItemTag(tagBar.secondButton, position, 0);
                bindItemTag(tagBar.thirdButton, position, 2);
                break;
            case 3:
                HomeManageFullHolder tagFull = (HomeManageFullHolder) holder;
                tagFull.deviceType = currentType;
                String nickName = (String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1);
                tagFull.titleView.setText(nickName);
                // Shows the temperature remembered for this device name, or the default_temp
                // resource if there is none. This way a recycled row shows its own value rather
                // than the previous row's text.
                Integer temperature = (Integer) temperatures.get(nickName);
                if (temperature != null) {
                    tagFull.temperatureText.setText(temperature + "");
                } else {
                    tagFull.temperatureText.setText(R.string.default_temp);
                }
                bindItemTag(tagFull.firstButton, position, 1);
                bindItemTag(tagFull.secondButton, position, 0);
                bindItemTag(tagFull.thirdButton, position, 2);
                bindItemTag(tagFull.fourthButton, position, 3);
                bindItemTag(tagFull.fifthButton, position, 4);
                // Code 6 is only the initial command. DeviceActionListener replaces it with a
                // temperature-based command on each click of the set button.
                bindItemTag(tagFull.sixthButton, position, 6);
                // New plus and minus listeners are attached on every bind. They read and write
                // this holder's temperatureText and key the map by the text of its titleView.
                tagFull.firstImageButton.setTag(tagFull.temperatureText);
                tagFull.firstImageButton.setOnClickListener(new TempIncreaseListener(this, tagFull));
                tagFull.secondImageButton.setTag(tagFull.temperatureText);
                tagFull.secondImageButton.setOnClickListener(new TempDecreaseListener(this, tagFull));
                break;
            case 4:
                HomeManageThreeButtonHolder threeButtonTag = (HomeManageThreeButtonHolder) holder;
                threeButtonTag.deviceType = currentType;
                threeButtonTag.titleView.setText((String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1));
                bindItemTag(threeButtonTag.firstButton, position, 1);
                bindItemTag(threeButtonTag.secondButton, position, 0);
                bindItemTag(threeButtonTag.thirdButton, position, 2);
                break;
            case 5:
                EquipHolder equipTag = (EquipHolder) holder;
                equipTag.deviceType = currentType;
                equipTag.titleView.setText((String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1));
                bindItemTag(equipTag.openButton, position, 1);
                bindItemTag(equipTag.closeButton, position, 0);
                bindItemTag(equipTag.plusButton, position, 2);
                bindItemTag(equipTag.minusButton, position, 3);
                bindItemTag(equipTag.okButton, position, 4);
                bindItemTag(equipTag.pauseButton, position, 5);
                bindItemTag(equipTag.prevButton, position, 6);
                bindItemTag(equipTag.nextButton, position, 7);
                break;
            case 6:
                ButtonViewHolder monitorTag = (ButtonViewHolder) holder;
                monitorTag.deviceType = currentType;
                // Monitor titles are numbered from 1; for example, position 0 named "Hall" shows
                // "1. Hall".
                monitorTag.titleView.setText((position + 1) + ". " + (String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(1));
                // Monitor buttons are not passed to bindItemTag. Their listeners use only activity
                // state, not the row position.
                monitorTag.firstButton.setOnClickListener(new OpenMonitorListener(this));
                monitorTag.secondButton.setOnClickListener(new OpenVideoListener(this));
                monitorTag.thirdButton.setOnClickListener(new MonitorSettingClickListener(this));
                break;
        }

        // Column 4 is parsed as an int: "1" selects the open icon and any other number selects the
        // closed one. A non-numeric value makes parseInt throw NumberFormatException.
        switch (Integer.parseInt((String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(4))) {
            case 1:
                // Monitor rows, case 6, fall to default and get no icon; their holder never has
                // iconView assigned.
                switch (getTypeOrdinals()[currentType.ordinal()]) {
                    case 1:
                        holder.iconView.setImageResource(R.drawable.dev_lamp_open);
                        break;
                    case 2:
                        holder.iconView.setImageResource(R.drawable.dev_curtain_open);
                        break;
                    case 3:
                        holder.iconView.setImageResource(R.drawable.dev_aircond_open);
                        break;
                    case 4:
                        holder.iconView.setImageResource(R.drawable.dev_alarm_open);
                        break;
                    case 5:
                        holder.iconView.setImageResource(R.drawable.dev_equip_open);
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (getTypeOrdinals()[currentType.ordinal()]) {
                    case 1:
                        holder.iconView.setImageResource(R.drawable.dev_lamp_close);
                        break;
                    case 2:
                        holder.iconView.setImageResource(R.drawable.dev_curtain_close);
                        break;
                    case 3:
                        holder.iconView.setImageResource(R.drawable.dev_aircond_close);
                        break;
                    case 4:
                        holder.iconView.setImageResource(R.drawable.dev_alarm_close);
                        break;
                    case 5:
                        holder.iconView.setImageResource(R.drawable.dev_equip_close);
                        break;
                    default:
                        break;
                }
                break;
        }

        return view;
    }

    /**
     * The tag keeps the row position and the command code the button sends.
     */
    private void bindItemTag(View view, int position, int code) {
        // Null views are skipped, so a layout without one of these buttons does not fail.
        if (view != null) {
            HomeManageItem tag = (HomeManageItem) view.getTag();
            // The tag, its command code and the click listener are set only on a view's first
            // bind. A view is reused only for the same type, so its button keeps the same code.
            if (tag == null) {
                tag = new HomeManageItem(activity);
                tag.command = "" + code;
                view.setTag(tag);
                view.setOnClickListener(itemClickListener);
            }
            // Position and device id are refreshed on every bind so a recycled button acts on the
            // row it now shows.
            tag.viewId = view.getId();
            tag.position = position;
            // Column 0 of the row is the device id used in outgoing commands.
            tag.deviceId = (String) ((ArrayList) ((ArrayList) data.get(currentType)).get(position)).get(0);
        }
    }

    /**
     * Filled on the first getTypeOrdinals call and reused after that.
     */
    private static int typeOrdinalMap[];

    // Maps each DeviceType to the case number used by the switches above.
    private static int[] getTypeOrdinals() {
        // Returns the cached table on every call after the first.
        if (typeOrdinalMap != null) return typeOrdinalMap;
        // The table is indexed by ordinal and filled per constant, so the case numbers do not
        // depend on declaration order. A slot left unset stays 0 and reaches the default branches.
        int[] ints = new int[DeviceType.values().length];

        // Each assignment has its own try, so a NoSuchFieldError for one constant still leaves the
        // others filled.
        try {
            ints[DeviceType.AIRCOND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ints[DeviceType.ALARM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ints[DeviceType.CURTAIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ints[DeviceType.EQUIP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ints[DeviceType.LAMP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ints[DeviceType.MONITOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        // Cached before returning so later calls skip the fill.
        typeOrdinalMap = ints;
        return ints;
    }

}

/*
 * Fills a Spinner from a list of key/value items and sends each user selection to a command. The
 * keys become the adapter's strings in list order, so a selected position maps straight back to
 * the same index in itemDatas, and that item is passed to bindingCommand.execute(T). A layout id
 * of zero falls back to the platform's default spinner layouts. When valueReply is non-empty, the
 * first item whose value equals it is preselected.
 */
package net.torrilor.lib_base.binding.viewadapter.spinner;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.analysys.allgro.plugin.ASMProbeHelp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.torrilor.lib_base.binding.command.BindingCommand;

/**
 * Function1.spinner selection
 */
public class ViewAdapter {

    //传递的key必须为map的形式，根源是为了给定一个不用的数组适配器，使用spinner更方便些，
    public static void onItemSelectedCommand(final Spinner spinner,
                                             final List<IKeyAndValue> itemDatas,
                                             String valueReply, int resource, int dropDownResource, final BindingCommand<IKeyAndValue> bindingCommand) {
        // Throws a NullPointerException with this message before the spinner is touched.
        Objects.requireNonNull(itemDatas, "this itemDatas parameter is null");
        // One key per item, in itemDatas order, so adapter positions and list indices stay
        // aligned.
        List<String> keys = new ArrayList<>();
        //把所有的key放入到
        for (IKeyAndValue item : itemDatas) {
            keys.add(item.getKey());
        }
        //样式，item的默认样式，和spinner的下拉样式
        if (resource == 0) {
            // Zero means no layout was given; for example, passing 0 and 0 gives
            // simple_spinner_item for the closed view and simple_spinner_dropdown_item for the
            // open list.
            resource = android.R.layout.simple_spinner_item;
        }
        if (dropDownResource == 0) {
            dropDownResource = android.R.layout.simple_spinner_dropdown_item;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(spinner.getContext(), resource, keys);
        //设置下拉样式
        adapter.setDropDownViewResource(dropDownResource);
        spinner.setAdapter(adapter);
        //设置spinner的监听事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
                // position is an adapter index and is valid for itemDatas, because keys was built
                // one per item in the same order.
                IKeyAndValue item = itemDatas.get(position);
                // The command's guard, if it has one, can still skip this call.
                bindingCommand.execute(item);
                ASMProbeHelp.getInstance().trackListView(adapterView, view, position, false);
                NBSActionInstrumentation.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //装载显示的数据，为当前spinner新增默认要选中的位置,是根据数值来选择
        if (!TextUtils.isEmpty(valueReply)) {
            // Only the first matching value is selected; if none matches, the spinner keeps its
            // current selection.
            for (int i = 0; i < itemDatas.size(); i++) {
                if (valueReply.equals(itemDatas.get(i).getValue())) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

}

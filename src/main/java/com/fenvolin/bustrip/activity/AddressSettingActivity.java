/*
 * Screen that lists the user's saved often-used locations and lets each one be set, changed or
 * acted on through a place-search screen. The view model loads the list, and its LiveData feeds
 * updateAddresses, which redraws the adapter. Tapping add, tapping an item, or choosing update in
 * the item dialog stores the item in selectedLocation and opens SearchPoiActivity with a request
 * code. onActivityResult copies the chosen place into that same item and, depending on the request
 * code, calls addLocation or updateLocation on the view model. selectedLocation is the state
 * shared between the tap that starts a search and the result that ends it.
 */
package com.fenvolin.bustrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutResources;
import app.modules.bustrip.StringResources;
import app.modules.bustrip.ViewIds;
import app.bustrip.listener.OftenLocationListener;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.bustrip.adapter.UserAddressAdapter;
import com.fenvolin.bustrip.net.response.OftenUseLocationItem;
import com.fenvolin.bustrip.viewmodel.AddressSettingViewModel;
import com.fenvolin.common.app.BaseVMActivity;
import com.fenvolin.common.widget.CustomLayoutDialog;
import com.fenvolin.common.widget.DebouncedClickListener;

import java.util.List;

public class AddressSettingActivity extends BaseVMActivity<AddressSettingViewModel> {
    private UserAddressAdapter adapter;
    /**
     * Item being edited. It is set before each SearchPoiActivity launch and read back in
     * onActivityResult and by the dialog buttons. It can be a freshly made item or one taken from
     * the list.
     */
    private OftenUseLocationItem selectedLocation;
    /**
     * Created by initDialog on the first edit and then reused for every later item. Its buttons
     * read selectedLocation when clicked, so they act on whichever item opened the dialog last.
     */
    private CustomLayoutDialog dialog;

    @Override
    protected int getLayoutResId() {
        return LayoutResources.activity_address_setting;
    }

    @Override
    protected String getCommonTitleStr() {
        return getString(StringResources.address_setting_title);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        RecyclerView rv = findViewById(ViewIds.address_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        findViewById(ViewIds.add_address).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A fresh item is made here so the picked place goes through request code 2000 and
                // ends in addLocation.
                selectedLocation = new OftenUseLocationItem(3);
                Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                startActivityForResult(i, 2000);
            }
        });
        OftenLocationListener listener = new OftenLocationListener() {
            @Override
            public void onLocationEdit(OftenUseLocationItem item) {
                selectedLocation = item;
                // A null item opens no dialog.
                if (selectedLocation != null) {
                    if (dialog == null) {
                        initDialog();
                    }
                    dialog.show();
                }
            }

            @Override
            public void onLocationDelete(OftenUseLocationItem item) {
                // Opens LinePlanResultActivity with this item's name and coordinates and the
                // type_plan_from_my_location flag set, then finishes this screen. The item itself
                // is not changed.
                Intent intent = new Intent(AddressSettingActivity.this, LinePlanResultActivity.class);
                // An empty latitude or longitude string becomes 0, so an item with no coordinates
                // yields LatLng(0, 0). A non-numeric string makes Double.parseDouble throw
                // NumberFormatException.
                intent.putExtra("line_plan_lalng",new LatLng(TextUtils.isEmpty(item.getLatitudeInfo())? 0: Double.parseDouble(item.getLatitudeInfo()),TextUtils.isEmpty(item.getLongitudeInfo())? 0: Double.parseDouble(item.getLongitudeInfo())));
                intent.putExtra("line_plan_address_name",item.getLocationName());
                intent.putExtra("type_plan_from_my_location",true);
                startActivity(intent);
                finish();
            }

            @Override
            public void onLocationSelected(OftenUseLocationItem item) {
                selectedLocation = item;
                // The request code tells onActivityResult how to save the pick: 2004 for HOME,
                // 2005 for COMPANY and 2000 for any other type. All three end in addLocation.
                if (selectedLocation.getLocationType() == OftenUseLocationItem.HOME) {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2004);
                } else if (selectedLocation.getLocationType() == OftenUseLocationItem.COMPANY) {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2005);
                }else {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2000);
                }
            }
        };
        adapter = new UserAddressAdapter(AddressSettingActivity.this, listener);
        rv.setAdapter(adapter);
        mViewModel.loadLocationList();
    }

    /**
     * Builds the edit dialog once. Close only dismisses it, update reopens the place search with a
     * code per location type, and delete passes selectedLocation to the view model.
     */
    private void initDialog() {
        dialog = new CustomLayoutDialog(this, LayoutResources.dialog_address_operation);
        View view = dialog.getContentView();
        View tvClose = view.findViewById(ViewIds.dialog_close);
        tvClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        View updateTv = view.findViewById(ViewIds.dialog_update);
        updateTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
                // Codes 2002 and 2003 save by id, choosing add or update, while 2001 always
                // updates. See onActivityResult.
                if (selectedLocation.getLocationType() == OftenUseLocationItem.HOME) {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2002);
                } else if (selectedLocation.getLocationType() == OftenUseLocationItem.COMPANY) {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2003);
                } else {
                    Intent i = new Intent(AddressSettingActivity.this, SearchPoiActivity.class);
                    startActivityForResult(i, 2001);
                }
            }
        });
        View deleteTv = view.findViewById(ViewIds.dialog_delete);
        deleteTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
                mViewModel.deleteLocation(selectedLocation);
            }
        });
    }

    /**
     * Replaces the adapter's data and redraws every row. It is called from the LiveData observer
     * below.
     */
    public void updateAddresses(List<OftenUseLocationItem> usedAddressResponse) {
        adapter.setData(usedAddressResponse);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is acted on only when the returned intent carries the coordinate extra,
        // whatever resultCode is. A search that returns no data changes nothing.
        if (data != null && data.hasExtra("line_plan_lalng")) {
            LatLng latLng = data.getParcelableExtra("line_plan_lalng");
            String mTargetName = data.getStringExtra("line_plan_address_name");
            String mTargetCityName = data.getStringExtra("line_plan_city_name");
            String mTargetCityCode = data.getStringExtra("line_plan_city_code");
            switch (requestCode) {
                case 2000:
                case 2004:
                case 2005:
                    if (selectedLocation != null) {
                        selectedLocation.setLocationName(mTargetName);
                        // Coordinates are stored as strings, e.g. latitude 31.23 becomes "31.23";
                        // onLocationDelete parses them back.
                        selectedLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        selectedLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        selectedLocation.setCityName(mTargetCityName);
                        selectedLocation.setCityCode(mTargetCityCode);
                        // Code 2000 covers both a new address and a non-HOME/COMPANY pick from the
                        // list, and 2004/2005 cover HOME/COMPANY picks; all are sent as additions.
                        mViewModel.addLocation(selectedLocation);
                    }
                    break;
                case 2001:
                    if (selectedLocation != null) {
                        selectedLocation.setLocationName(mTargetName);
                        selectedLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        selectedLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        selectedLocation.setCityName(mTargetCityName);
                        selectedLocation.setCityCode(mTargetCityCode);
                        mViewModel.updateLocation(selectedLocation);
                    }
                    break;
                case 2002:
                case 2003:
                    if (selectedLocation != null) {
                        selectedLocation.setLocationName(mTargetName);
                        selectedLocation.setLatitudeInfo(String.valueOf(latLng.latitude));
                        selectedLocation.setLongitudeInfo(String.valueOf(latLng.longitude));
                        selectedLocation.setCityName(mTargetCityName);
                        selectedLocation.setCityCode(mTargetCityCode);
                        // An id of -1 goes to addLocation and any other id goes to updateLocation.
                        // E.g. a HOME item with id -1 is added, and one with id 12 is updated.
                        if (selectedLocation.getId() == -1) {
                            mViewModel.addLocation(selectedLocation);
                        } else {
                            mViewModel.updateLocation(selectedLocation);
                        }
                    }
                    break;
                default:
            }
        }
    }

    @Override
    protected void registerLiveData() {
        super.registerLiveData();
        // The observer is tied to this activity's lifecycle, so list updates reach updateAddresses
        // only while the activity is started and stop once it is destroyed.
        mViewModel.getOftenUseLocations().observe(this, new Observer<List<OftenUseLocationItem>>() {
            @Override
            public void onChanged(List<OftenUseLocationItem> oftenUseLocationItems) {
                updateAddresses(oftenUseLocationItems);
            }
        });
    }
}

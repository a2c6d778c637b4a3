/*
 * Converts contact records between the database entity and its wrapper by copying the same twelve
 * fields one for one in each direction, plus a list form for wrappers to entities. Objects are
 * created through the protected newEntity and newWrapper hooks, so a subclass can return subtypes
 * and still reuse the copying.
 */
package converter;

import androidx.annotation.NonNull;

import com.velviria.talvavan.plugin.talvavan_database.entity.ContactEntity;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContactConverter extends base.BaseConverter<ContactWrapper, ContactEntity> {

    /**
     * Any field not set here keeps whatever a fresh wrapper holds, so a field added to both types
     * must be copied here and in toEntity or it is dropped when converting.
     */
    public ContactWrapper toWrapper(@NonNull ContactEntity entity) {
        ContactWrapper contactWrapper = newWrapper();
        contactWrapper.setContactId(entity.getContactId());
        contactWrapper.setContact_digest(entity.getContact_digest());
        contactWrapper.setName(entity.getName());
        contactWrapper.setGender(entity.getGender());
        contactWrapper.setCalendarType(entity.getCalendarType());
        contactWrapper.setBirthday(entity.getBirthday());
        contactWrapper.setUmixTime(entity.getUmixTime());
        contactWrapper.setDefaultHour(entity.getDefaultHour());
        contactWrapper.setTimeZone(entity.getTimeZone());
        contactWrapper.setIsExample(entity.getIsExample());
        contactWrapper.setAppId(entity.getAppId());
        contactWrapper.setExtra(entity.getExtra());
        return contactWrapper;
    }

    public ContactEntity toEntity(@NonNull ContactWrapper wrapper) {
        ContactEntity contactEntity = newEntity();
        contactEntity.setContactId(wrapper.getContactId());
        contactEntity.setContact_digest(wrapper.getContact_digest());
        contactEntity.setName(wrapper.getName());
        contactEntity.setGender(wrapper.getGender());
        contactEntity.setCalendarType(wrapper.getCalendarType());
        contactEntity.setBirthday(wrapper.getBirthday());
        contactEntity.setUmixTime(wrapper.getUmixTime());
        contactEntity.setDefaultHour(wrapper.getDefaultHour());
        contactEntity.setTimeZone(wrapper.getTimeZone());
        contactEntity.setIsExample(wrapper.getIsExample());
        contactEntity.setAppId(wrapper.getAppId());
        contactEntity.setExtra(wrapper.getExtra());
        return contactEntity;
    }

    /**
     * Returns a new mutable list in input order; null or empty input gives an empty list, never
     * null, while a null element makes toEntity throw NullPointerException on its first getter.
     */
    public List<ContactEntity> toEntityList(List<ContactWrapper> wrappers) {
        List<ContactEntity> list = new ArrayList<>();
        if (wrappers != null && !wrappers.isEmpty()) {
            for (int i = 0; i < wrappers.size(); i++) {
                ContactEntity entity = toEntity(wrappers.get(i));
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Called once per conversion, so each result is a new object.
     */
    protected ContactEntity newEntity() {
        return new ContactEntity();
    }

    protected ContactWrapper newWrapper() {
        return new ContactWrapper();
    }

}

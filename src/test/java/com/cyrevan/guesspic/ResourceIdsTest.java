/*
 * Checks that every R field the runtime resources can resolve by type and name has the same number
 * as the constant in R.
 */
package com.cyrevan.guesspic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void everyHeldResourceHasTheNumberThatRGivesIt() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.cyrevan.guesspic");
				// Zero means the resources do not know the name, and such fields are not checked.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					held++;
				}
			}
		}
		// Requires many matches, so the test cannot pass by matching nothing.
		assertTrue(held > 200);
	}
}

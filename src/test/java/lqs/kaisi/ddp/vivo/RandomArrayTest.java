package lqs.kaisi.ddp.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tool.RandomArray;

@RunWith(RobolectricTestRunner.class)
public class RandomArrayTest {

    // The grid's 18 candidates hold every character of the answer, a repeated one as often as it
    // repeats, among fillers from the pool.
    @Test
    public void eighteenCandidatesHoldTheAnswersCharacters() {
        // "一心一意" repeats 一, so a list that kept each character only once would fail the frequency
        // check.
        List<?> list = new RandomArray().listdate(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.b), "一心一意");
        assertEquals(18, list.size());
        assertTrue(Collections.frequency(list, "一") >= 2);
        assertTrue(list.contains("心") && list.contains("意"));
    }
}

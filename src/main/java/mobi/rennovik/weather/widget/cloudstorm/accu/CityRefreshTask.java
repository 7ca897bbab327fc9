package mobi.rennovik.weather.widget.cloudstorm.accu;

import base.aidl.RAccuCity;

/**
 * Posted by refreshCities to the main handler. It walks the city list, reuses or creates a fetcher
 * per city in cityTasks, and starts a refresh only when the fetcher reports that not all tags are
 * set and its data is stale. Each refresh is announced with action 16 and the city.
 */
class CityRefreshTask implements Runnable {

    final AccuWeatherManager manager;

    CityRefreshTask(AccuWeatherManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        for (RAccuCity city : manager.cityList) {
            AccuWeatherFetcher task;
            if (manager.cityTasks.containsKey(city)) {
                task = manager.cityTasks.get(city);
            } else {
                // A fetcher created while the service is unbound gets a null service;
                // ManagerServiceConnection passes the service to it later.
                task = new AccuWeatherFetcher(city, manager, manager.service);
                manager.cityTasks.put(city, task);
            }

            // The refresh tag goes into pendingRefreshTags so that the reply is handled by the
            // list-refresh branch.
            if (!task.areAllTagsSet() && task.hasStaleData()) {
                String tag = task.refresh();
                manager.pendingRefreshTags.add(tag);

                manager.setChanged();
                manager.notifyObservers(new AccuMessage(16, city));
            }
        }
    }
}
